/*
 * Describes the network shape of an artist record for Gson: each property is bound to its JSON key
 * by @SerializedName, and every property except id is declared nullable.
 */
package net.welvedor.loudly.mediaplayer.network

import com.google.gson.annotations.SerializedName

import java.util.Date

/**
 * name and artist_name come from separate keys; the counts are nullable Ints, created is read into
 * a java.util.Date, and location is a nested LocationResponse object.
 */
data class ArtistResponse(
    @SerializedName("id")
    val id: String,
    @SerializedName("name")
    val name: String?,
    @SerializedName("artist_name")
    val artist_name: String?,
    @SerializedName("muted")
    val muted: Boolean?,
    @SerializedName("place")
    val place: String?,
    @SerializedName("country")
    val country: String?,
    @SerializedName("followers")
    val followers: Int?,
    @SerializedName("follows")
    val follows: Int?,
    @SerializedName("liked")
    val liked: Int?,
    @SerializedName("releases")
    val releases: Int?,
    @SerializedName("favorites")
    val favorites: Int?,
    @SerializedName("description")
    val description: String?,
    @SerializedName("profile_image_path")
    val profile_image_path: String?,
    @SerializedName("cover_image_path")
    val cover_image_path: String?,
    @SerializedName("created")
    val created: Date?,
    @SerializedName("location")
    val location: LocationResponse?
)
