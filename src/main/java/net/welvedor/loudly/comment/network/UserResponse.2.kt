package net.welvedor.loudly.comment.network

import java.util.Date

import net.welvedor.loudly.comment.model.Location
import net.welvedor.loudly.comment.model.SocialAccountModel
import net.welvedor.loudly.comment.model.SocialService
import net.welvedor.loudly.comment.model.User

/**
 * Every nullable response field is replaced by an empty value, zero or false, so User never sees
 * null. A missing created date becomes the time of mapping, not a sentinel.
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
                location?.let { toLocation(it) } ?: Location.empty,
                crews?.map { crew -> toCrew(crew) } ?: listOf(),
                socialAccounts?.map {responseAccount -> responseAccount.toModel()} ?: listOf())

/**
 * A missing service maps to SocialService.UNKNOWN and missing followers to 0. Username, profileUrl
 * and created pass through unchanged.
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
