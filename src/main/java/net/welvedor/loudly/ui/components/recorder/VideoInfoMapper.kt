/*
 * Turns a recorded video's server info and its uploader's info into the player's UserVideoModel.
 * toUserVideoModel is the only public entry point. It builds the MediaModelData, which in turn
 * maps the UserInfo into an ArtistModel and its Location into a LocationModel, and it maps any
 * linked song alongside.
 */
package net.welvedor.loudly.ui.components.recorder

import com.dravalor.android.js.mucoarena.entity.UserInfo
import com.dravalor.android.js.mucoarena.entity.VideoInfo
import com.dravalor.android.js.mucoclient.models.LinkedSong
import com.dravalor.android.js.mucoclient.models.Location
import java.util.Date
import net.welvedor.interactions.MediaEntityType
import net.welvedor.loudly.mediaplayer.model.ArtistModel
import net.welvedor.loudly.mediaplayer.model.DisplayVariant
import net.welvedor.loudly.mediaplayer.model.LinkedSongModel
import net.welvedor.loudly.mediaplayer.model.LocationModel
import net.welvedor.loudly.mediaplayer.model.MediaModelData
import net.welvedor.loudly.mediaplayer.model.MediaPlayerCellStyle
import net.welvedor.loudly.mediaplayer.model.UserVideoModel

/**
 * A missing videoIdentifier becomes an empty string. The song id, start time and web-upload flag
 * are copied unchanged.
 */
private fun LinkedSong.toLinkedSongModel() =
    LinkedSongModel(
        songIdentifier = songIdentifier,
        videoIdentifier = videoIdentifier.orEmpty(),
        startTime = startTime,
        isWebUpload = isWebUpload
    )

/**
 * Every nullable media field falls back to an empty string, zero or false, so a missing field
 * never fails the mapping. released is the moment of mapping, not a server value.
 */
private fun VideoInfo.toMediaModelData(
    videoId: String,
    userId: String,
    userInfo: UserInfo
) =
    MediaModelData(
        id = videoId,
        artist = userInfo.toArtistModel(userId),
        name = mediaInfo.name.orEmpty(),
        description = mediaInfo.description.orEmpty(),
        likeCount = mediaInfo.likeCount ?: 0,
        playCount = mediaInfo.playCount ?: 0,
        commentCount = mediaInfo.commentCount ?: 0,
        released = Date(),
        duration = mediaInfo.duration?.toLong() ?: 0L,
        isLiked = mediaInfo.isLiked ?: false,
        coverImageDisplayVariant = DisplayVariant.SQUARE,
        fileUrl = mediaInfo.mediaFileUrl.orEmpty(),
        type = MediaEntityType.SHOUT_OUT.name,
        thumbnailUrl = mediaInfo.thumbnailUrl.orEmpty()
    )

/**
 * Every result is a Play-style cell marked unwatched, with an empty mimetype and no genres. The
 * media type is always SHOUT_OUT. linkedSong stays null when the video has none, and the muted
 * flag comes straight from the video info.
 */
fun VideoInfo.toUserVideoModel(
    videoId: String,
    userId: String,
    userInfo: UserInfo
) = UserVideoModel(
    mediaModel = toMediaModelData(videoId, userId, userInfo),
    linkedSong = linkedSong?.toLinkedSongModel(),
    cellStyle = MediaPlayerCellStyle.Play,
    audioMuted = isAudioMuted,
    videoFileMimetype = "",
    genres = null,
    customGenres = null,
    watched = false
)

/**
 * Only some counts get a zero fallback; favoritesCount, releases and idolsCount pass through as
 * given. isFollowed is always false here.
 */
private fun UserInfo.toArtistModel(userId: String) =
    ArtistModel(
        id = userId,
        name = name.orEmpty(),
        artistName = artistName.orEmpty(),
        muted = false,
        place = "",
        country = "",
        liked = likeCount ?: 0,
        followers = fansCount ?: 0,
        favorites = favoritesCount,
        releases = releasesInfo.totalCount,
        follows = idolsCount,
        description = description.orEmpty(),
        location = location?.toLocationModel() ?: LocationModel.empty,
        created = Date(),
        isFollowed = false,
        profileImagePath = profileImageURL.orEmpty(),
        coverImagePath = coverImageURL.orEmpty()
    )

/**
 * Latitude and longitude fall back to 0.0 separately, so a coordinate with only a latitude of 12
 * maps to (12.0, 0.0). The name passes through as given.
 */
private fun Location.toLocationModel() =
    LocationModel(
        latitude = coordinate.latitude?.toDouble() ?: 0.0,
        longitude = coordinate.longitude?.toDouble() ?: 0.0,
        name = name
    )
