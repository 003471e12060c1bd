/*
 * Carries the play count returned by the video play call.
 */
package net.welvedor.loudly.tv.network

import com.google.gson.annotations.SerializedName

data class TvPlayResponse(
    @SerializedName("play_count") val playCount: Int
)
