/*
 * A song tied to an upload, with an optional video id, a start time and a web-upload flag.
 */
package net.welvedor.loudly.mediaplayer.model

data class LinkedSongModel(
    val songIdentifier: String,
    val videoIdentifier: String?,
    val startTime: Int,
    val isWebUpload: Boolean,
)
