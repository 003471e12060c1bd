/*
 * Gson fills these properties from the snake_case JSON keys named in each annotation; only
 * videoIdentifier is declared nullable.
 */
package net.welvedor.loudly.mediaplayer.network

import com.google.gson.annotations.SerializedName

data class LinkedSongResponse(
    @SerializedName("song_id")
    val songIdentifier: String,
    @SerializedName("video_shout_out_id")
    val videoIdentifier: String?,
    @SerializedName("start_at")
    val startTime: Int,
    @SerializedName("is_web_upload")
    val isWebUpload: Boolean
)
