/*
 * Mirrors the user JSON that Gson decodes and maps it into the model User, filling gaps with
 * defaults. toUser hands the nested location, crews and social accounts to their own mappers, so a
 * single call builds a whole User with no nullable counts, strings or lists.
 */
package net.welvedor.loudly.comment.network

import com.google.gson.annotations.SerializedName

import java.util.Date

import net.welvedor.loudly.comment.model.Location
import net.welvedor.loudly.comment.model.SocialAccountModel
import net.welvedor.loudly.comment.model.SocialService
import net.welvedor.loudly.comment.model.User

/**
 * Only id is non-null; any other field may be missing from the payload.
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

/**
 * Arguments are positional, so their order must match the User constructor; missing numbers become
 * 0, strings and lists empty, muted false, and a missing created date becomes the time of
 * conversion.
 */
fun UserResponse.toUser(): User =
        User(id,
                name ?: "",
                artist_name ?: "",
                muted ?: false,
                place ?: "",
                country ?: "",
                followers ?: 0,
                follows  ?: 0,
                liked  ?: 0,
                releases  ?: 0,
                favorites  ?: 0,
                description  ?: "",
                profile_image_path  ?: "",
                cover_image_path ?: "",
                favorite_genres ?: listOf(),
                created ?: Date(),
                location?.toLocation() ?: Location.empty,
                crews?.map { crew -> crew.toCrew() } ?: listOf(),
                socialAccounts?.map {responseAccount -> responseAccount.toModel()} ?: listOf())

/**
 * Username, profile URL and created date stay nullable as received, while a null service maps to
 * SocialService.UNKNOWN and missing followers to 0.
 */
private fun SocialAccountResponse.toModel(): SocialAccountModel {
        return SocialAccountModel(
                id,
                service ?: SocialService.UNKNOWN,
                username,
                followers ?: 0,
                profileUrl,
                created
        )
}
