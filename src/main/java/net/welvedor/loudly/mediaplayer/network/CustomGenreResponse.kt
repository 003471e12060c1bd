/*
 * Gson model carrying only a nullable name, without GenreResponse's id.
 */
package net.welvedor.loudly.mediaplayer.network

import com.google.gson.annotations.SerializedName

data class CustomGenreResponse(
        @SerializedName("name") val name: String?
)
