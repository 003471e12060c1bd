/*
 * Holds one video comment decoded from JSON by Gson, with each @SerializedName linking a JSON key
 * to its property.
 */
package net.welvedor.loudly.mediaplayer.network

import com.google.gson.annotations.SerializedName
import java.util.Date

/**
 * Only id is declared non-null; muted is a nullable Boolean, so it can be true, false or absent.
 */
data class VideoCommentResponse(
    @SerializedName("id")
    val id: String,
    @SerializedName("user_id")
    val userId: String?,
    @SerializedName("message")
    val message: String?,
    @SerializedName("artist_name")
    val artistName: String?,
    @SerializedName("date_created")
    val dateCreated: Date?,
    @SerializedName("muted")
    val muted: Boolean?
)
