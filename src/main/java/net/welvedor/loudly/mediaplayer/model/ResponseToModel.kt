/*
 * Converts network responses into the player's UI models, replacing each missing value with a
 * default such as an empty string, zero, false, the current date or an empty location.
 * `toVideoModel` is the entry point for a video response: it calls `toMediaModel`, which uses
 * `toArtistModel` (and `toLocation` for the artist's place) and `extractFileUrl`. Follow and like
 * flags are not read from the response; the caller supplies them. The last two functions turn a
 * "w:h" aspect string into a width/height ratio and then into a `DisplayVariant`.
 */
package net.welvedor.loudly.mediaplayer.model

import java.util.Date

import net.welvedor.interactions.MediaEntityType
import net.welvedor.loudly.mediaplayer.network.ArtistResponse
import net.welvedor.loudly.mediaplayer.network.GenreResponse
import net.welvedor.loudly.mediaplayer.network.LinkedSongResponse
import net.welvedor.loudly.mediaplayer.network.LocationResponse
import net.welvedor.loudly.mediaplayer.network.UserVideoResponse

/**
 * The cell style is Play only when the video's artist id equals `sessionUserId`, otherwise
 * Regular; genres are left null and the video starts unwatched.
 */
fun UserVideoResponse.toVideoModel(isFollowed: Boolean, isLiked: Boolean, sessionUserId: String): UserVideoModel {
    return UserVideoModel(
        linkedSong = linkedSong?.toModel(),
        videoFileMimetype = videoFileMimetype.orEmpty(),
        audioMuted = audioMuted,
        genres = null,
        customGenres = null,
        mediaModel = this.toMediaModel(isFollowed, isLiked),
        cellStyle = if (artist.id == sessionUserId) MediaPlayerCellStyle.Play else MediaPlayerCellStyle.Regular,
        watched = false
    )
}

/**
 * The type is always `SHOUT_OUT` and the cover variant always `SQUARE`. A missing `released`
 * becomes the time of conversion, so two conversions of the same response can differ.
 */
private fun UserVideoResponse.toMediaModel(isFollowed: Boolean, isLiked: Boolean): MediaModelData {
    return MediaModelData(
        id = identifier,
        artist = artist.toArtistModel(isFollowed),
        name = name.orEmpty(),
        description = description.orEmpty(),
        type = MediaEntityType.SHOUT_OUT.name,
        likeCount = likeCount ?: 0,
        playCount = playCount ?: 0,
        commentCount = commentCount ?: 0,
        duration = duration ?: 0L,
        fileUrl = extractFileUrl(),
        isLiked = isLiked,
        coverImageDisplayVariant = DisplayVariant.SQUARE,
        thumbnailUrl = thumbnailUrl.orEmpty(),
        released = released ?: Date()
    )
}

/**
 * For example, a merged URL "a.png" falls back to `videoFileUrl`, while "a.mp4" is kept.
 */
private fun UserVideoResponse.extractFileUrl(): String {
    var result = mergedVideoFileUrl
    // A merged file that is absent or ends in "png" is not used; take the plain video file instead
    if (result == null || result.endsWith("png")) {
        result = videoFileUrl
    }
    // Empty when the plain video URL is absent too.
    return result.orEmpty()
}

/**
 * Missing counts become 0, a missing muted flag becomes false, a missing `created` becomes now,
 * and a missing location becomes `LocationModel.empty`.
 */
fun ArtistResponse.toArtistModel(isFollowed: Boolean): ArtistModel = ArtistModel(
    id = id,
    name = name.orEmpty(),
    artistName = artist_name.orEmpty(),
    muted = muted ?: false,
    place = place.orEmpty(),
    country = country.orEmpty(),
    followers = followers ?: 0,
    follows = follows ?: 0,
    liked = liked ?: 0,
    releases = releases ?: 0,
    favorites = favorites ?: 0,
    description = description.orEmpty(),
    profileImagePath = profile_image_path.orEmpty(),
    coverImagePath = cover_image_path.orEmpty(),
    created = created ?: Date(),
    location = location?.toLocation() ?: LocationModel.empty,
    isFollowed = isFollowed
)

fun LinkedSongResponse.toModel(): LinkedSongModel = LinkedSongModel(
    songIdentifier = songIdentifier,
    videoIdentifier = videoIdentifier.orEmpty(),
    startTime = startTime,
    isWebUpload = isWebUpload
)

/**
 * Missing coordinates become 0.0, which is a real point and not a marker for absence.
 */
fun LocationResponse.toLocation(): LocationModel = LocationModel(
    latitude = latitude ?: 0.0,
    longitude = longitude ?: 0.0,
    name = location_name.orEmpty()
)

fun GenreResponse.toModel(): GenreModel = GenreModel(
    id = identifier,
    name = name.orEmpty()
)

/**
 * Converts string representation of aspect ratio in format 4:3 or 16:9 to width by height ratio.
 * Ex.
 * sizeToAspectRatio("4:3") => 1.33
 * sizeToAspectRatio("16:9") => 1.77
 */
fun String.sizeToAspectRatio(): Double? {
    // Any count of parts other than two gives null, e.g. "16:9:1" or "169"; spaces around the
    // numbers are trimmed, so " 4 : 3 " parses.
    val ratio = split(":")
    if (ratio.size != 2) {
        return null
    }
    val width = ratio[0].trim().toDoubleOrNull() ?: return null
    val height = ratio[1].trim().toDoubleOrNull() ?: return null

    // This is double division, so "4:0" gives positive infinity and "0:0" gives NaN rather than
    // null.
    return width / height
}

/**
 * "1:1" gives 1.0, which maps to SQUARE. "4:3" gives 1.333…, which is not below 1.33 and so maps
 * to LANDSCAPE. NaN fails the `<` test and also maps to LANDSCAPE.
 */
fun Double?.toDisplayVariant(): DisplayVariant = when {
    this == null -> DisplayVariant.SQUARE
    this < 1.33 -> DisplayVariant.SQUARE
    else -> DisplayVariant.LANDSCAPE
}
