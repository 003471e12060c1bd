/*
 * Holds one trivia entry and its like state as Gson decodes it.
 */
package net.welvedor.loudly.tv.network

import com.google.gson.annotations.SerializedName

data class Trivia(
    val title: String?,
    val text: String?,
    val likes: Int,
    @SerializedName("is_liked") val isLiked: Boolean
)
