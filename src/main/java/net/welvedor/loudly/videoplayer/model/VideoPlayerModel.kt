/*
 * Immutable value holding the identifiers, thumbnail and path of one video.
 */
package net.welvedor.loudly.videoplayer.model

data class VideoPlayerModel(
        val id: String,
        val userId: String,
        val mediaKey: String,
        val thumbnail: String,
        val path: String
)
