/*
 * An immutable set of one media item's values shown in the video actions area.
 */
package net.welvedor.loudly.mediaplayer.ui.details

data class VideoActionsModel(
        val videoId: String,
        val videoName: String,
        val artistName: String,
        val likeCount: Int,
        val commentCount: Int,
        val isLiked: Boolean,
        val type: String,
        val album: String?
)
