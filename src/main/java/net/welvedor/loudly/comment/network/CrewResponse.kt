/*
 * Holds a crew as Gson parses it from JSON, and @SerializedName binds each property to its
 * snake_case key. Every field except id may be missing and is then left null. toCrew later
 * replaces each of these nulls with a default.
 */
package net.welvedor.loudly.comment.network

import com.google.gson.annotations.SerializedName

import java.util.Date

/**
 * id is a primitive Int, so Gson leaves it at 0 rather than null when the key is missing.
 */
data class CrewResponse(
    @SerializedName("id")
    val id: Int,
    @SerializedName("super_admin_id")
    val super_admin_id: String?,
    @SerializedName("max_users")
    val max_users: Int?,
    @SerializedName("name")
    val name: String?,
    @SerializedName("description")
    val description: String?,
    @SerializedName("profile_image_path")
    val profile_image_path: String?,
    @SerializedName("cover_image_path")
    val cover_image_path: String?,
    @SerializedName("genres")
    val genres: List<String>?,
    @SerializedName("type")
    val type: String?,
    @SerializedName("users")
    val users: Int?,
    @SerializedName("songs_count")
    val songs_count: Int?,
    @SerializedName("follows")
    val follows: Int?,
    @SerializedName("followers")
    val followers: Int?,
    @SerializedName("date_created")
    val date_created: Date?,
    @SerializedName("location")
    val location: LocationResponse?,
    @SerializedName("user_role")
    val user_role: String?,
    @SerializedName("date_joined")
    val date_joined: Date?,
    @SerializedName("new_activity")
    val new_activity: Boolean?
)
