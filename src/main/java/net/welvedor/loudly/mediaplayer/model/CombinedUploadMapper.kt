/*
 * Maps a CombinedUploadResponse into the player's media models. Each model first builds shared
 * MediaModelData through the private toMediaModel, then wraps it. The video model adds the linked
 * song; the song model adds linked crews and an album. toMixedMediaModel picks between them by
 * comparing the response type with the lowercased web-upload-video entity name. isFollowed only
 * affects the artist mapping.
 */
package net.welvedor.loudly.mediaplayer.model

import net.welvedor.interactions.MediaEntityType
import net.welvedor.loudly.mediaplayer.network.CombinedUploadResponse
import net.welvedor.loudly.mediaplayer.network.CrewSongResponse
import net.welvedor.loudly.mediaplayer.network.extractFileUrl

fun CombinedUploadResponse.toUserVideoModel(isFollowed: Boolean): UserVideoModel {
    val data = toMediaModel(isFollowed)
    // Built from positional arguments, so these depend on UserVideoModel's parameter order. A null
    // linked song stays null, and a null type becomes an empty string.
    return UserVideoModel(
        linkedSongResponse?.toModel(),
        type ?: "",
        false,
        null,
        null,
        data,
        MediaPlayerCellStyle.Regular,
        false,
    )
}

fun CombinedUploadResponse.toSongMediaModel(
    isFollowed: Boolean,
    mediaAlbum: String = "",
): SongMediaModel {
    return SongMediaModel(
        mediaModel = toMediaModel(isFollowed),
        linkedCrews = linkedCrew?.map { it.toModel() },
        album = mediaAlbum,
    )
}

fun CombinedUploadResponse.toMixedMediaModel(isFollowed: Boolean): MediaModel {
    // The match is exact and case-sensitive: only the type web_upload_video gives a video. Any
    // other value, including null, falls to the song branch with an empty album.
    return if (type == MediaEntityType.WEB_UPLOAD_VIDEO.name.lowercase()) {
        toUserVideoModel(isFollowed)
    } else {
        toSongMediaModel(isFollowed)
    }
}

private fun CombinedUploadResponse.toMediaModel(isFollowed: Boolean): MediaModelData {
    // Null text fields become empty strings and a null duration becomes 0. A missing artist
    // becomes ArtistModel.empty, never null.
    return MediaModelData(
        id = id,
        artist = artist?.toArtistModel(isFollowed) ?: ArtistModel.empty,
        name = name ?: "",
        description = description ?: "",
        type = type ?: "",
        likeCount = likeCount,
        playCount = playCount,
        commentCount = commentCount,
        isLiked = isLiked,
        thumbnailUrl = thumbnail ?: "",
        coverImageDisplayVariant = coverImageSize?.sizeToAspectRatio().toDisplayVariant(),
        fileUrl = extractFileUrl(),
        released = created,
        duration = duration ?: 0,
    )
}

/**
 * Copies identifier into id; a null name or image path becomes an empty string.
 */
fun CrewSongResponse.toModel() = CrewSongModel(
    id = identifier,
    name = name ?: "",
    profileImagePath = profileImagePath ?: "",
)
