package net.welvedor.loudly.comment.network

import com.google.gson.annotations.SerializedName

import java.util.Date

/**
 * Gson wire shape of a user profile; id is non-null, while counts, lists and nested location may
 * be missing and stay null here.
 */
data class UserResponse(
    @SerializedName("id") val id: String,
    @SerializedName("name") val name: String?,
    @SerializedName("artist_name") val artist_name: String?,
    @SerializedName("muted") val muted: Boolean?,
    @SerializedName("place") val place: String?,
    @SerializedName("country") val country: String?,
    @SerializedName("followers") val followers: Int?,
    @SerializedName("follows") val follows: Int?,
    @SerializedName("liked") val liked: Int?,
    @SerializedName("releases") val releases: Int?,
    @SerializedName("favorites") val favorites: Int?,
    @SerializedName("description") val description: String?,
    @SerializedName("profile_image_path") val profile_image_path: String?,
    @SerializedName("cover_image_path") val cover_image_path: String?,
    @SerializedName("favorite_genres") val favorite_genres: List<String>?,
    @SerializedName("created") val created: Date?,
    @SerializedName("location") val location: LocationResponse?,
    @SerializedName("crews") val crews: List<CrewResponse>?,
    @SerializedName("social_accounts") val socialAccounts: List<SocialAccountResponse>?
)
