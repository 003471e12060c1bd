/*
 * Snapshot of the full list, the page just added, and its load time.
 */
package net.welvedor.loudly.tv.ui.video_list

import net.welvedor.loudly.tv.model.VideoModel

data class TvVideos(
    val videos: List<VideoModel>,
    val updateList: List<VideoModel>,
    val lastUpdated: Long
)
