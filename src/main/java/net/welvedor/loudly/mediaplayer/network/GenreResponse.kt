/*
 * Gson model of a genre: id, mapped to identifier, is non-null; name is nullable.
 */
package net.welvedor.loudly.mediaplayer.network

import com.google.gson.annotations.SerializedName

data class GenreResponse(
        @SerializedName("id") val identifier: String,
        @SerializedName("name") val name: String?
)
