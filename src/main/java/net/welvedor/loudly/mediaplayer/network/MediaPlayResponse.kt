/*
 * Wraps the play count Gson reads from the JSON key plays.
 */
package net.welvedor.loudly.mediaplayer.network

import com.google.gson.annotations.SerializedName

data class MediaPlayResponse(
    @SerializedName("plays")
    val playCount: Int
)
