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
 * A null videoIdentifier becomes an empty string, since the model field takes no null.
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
 * never fails the mapping. creationDate is the moment of mapping, not a server value.
 */
private fun VideoInfo.toMediaModelData(
    videoId: String,
    userId: String,
    userInfo: UserInfo
) =
    MediaModelData(
        videoInfoId = videoId,
        user = userInfo.toArtistModel(userId),
        title = mediaInfo.name.orEmpty(),
        description = mediaInfo.description.orEmpty(),
        likesCount = mediaInfo.likeCount ?: 0,
        listensCount = mediaInfo.playCount ?: 0,
        commentsCount = mediaInfo.commentCount ?: 0,
        creationDate = Date(),
        duration = mediaInfo.duration?.toLong() ?: 0L,
        isLiked = mediaInfo.isLiked ?: false,
        displayVariant = DisplayVariant.SQUARE,
        mediaUrl = mediaInfo.mediaFileUrl.orEmpty(),
        modelType = MediaEntityType.SHOUT_OUT.name,
        mediaPath = mediaInfo.thumbnailUrl.orEmpty()
    )

/**
 * A missing linkedSong stays null in the model rather than becoming an empty song.
 */
fun VideoInfo.toUserVideoModel(
    videoId: String,
    userId: String,
    userInfo: UserInfo
) = UserVideoModel(
    mediaModel = toMediaModelData(videoId, userId, userInfo),
    linkedSong = linkedSong?.toLinkedSongModel(),
    cellStyle = MediaPlayerCellStyle.Play,
    hasAudioMuted = isAudioMuted,
    hideAddButton = false
)

/**
 * Only some counts get a zero fallback; favoritesCount, releases and idolsCount pass through as
 * given. isMusician is always false here.
 */
private fun UserInfo.toArtistModel(userId: String) =
    ArtistModel(
        name = name.orEmpty(),
        nickName = artistName.orEmpty(),
        likesCount = likeCount ?: 0,
        fans = fansCount ?: 0,
        favoritesCount = favoritesCount,
        releases = releasesInfo.totalCount,
        iDolsCount = idolsCount,
        description = description.orEmpty(),
        location = location?.toLocationModel() ?: LocationModel.empty,
        creationDate = Date(),
        isMusician = false,
        userId = userId,
        profilePicture = profileImageURL.orEmpty(),
        profileCoverImage = coverImageURL.orEmpty()
    )

/**
 * A missing latitude or longitude becomes 0.0 on its own, so one null coordinate still gives a
 * model with the other one kept.
 */
private fun Location.toLocationModel() =
    LocationModel(
        latitude = coordinate.latitude?.toDouble() ?: 0.0,
        longitude = coordinate.longitude?.toDouble() ?: 0.0,
        eachLevelName = name
    )
