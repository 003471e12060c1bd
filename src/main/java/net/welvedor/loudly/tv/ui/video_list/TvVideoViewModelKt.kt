/*
 * Holds the paging constants and builds PAGE_SIZE + 1 placeholder videos with ids "0" to "10";
 * only the first is liked.
 */
@file:JvmName("TvVideoViewModelKt")

package net.welvedor.loudly.tv.ui.video_list

import net.welvedor.loudly.tv.model.VideoModel

const val FIRST_PAGE = 1
const val PAGE_SIZE = 10

internal fun createPlaceholdersList(): ArrayList<VideoModel> {
    val videos = ArrayList<VideoModel>()
    for (i in 0..PAGE_SIZE) {
        videos.add(VideoModel.empty.copy(id = i.toString(),
            isLiked = i == 0))
    }
    return videos
}
