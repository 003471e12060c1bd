package net.valnoto.loudly.media.library

import net.welvedor.loudly.mediaplayer.model.ArtistModel
import net.welvedor.loudly.mediaplayer.model.MediaModelData
import net.welvedor.loudly.mediaplayer.model.SongMediaModel

/**
 * Copies the song and its artist fields into a flat MediaItemData so the whole model can be stored
 * as one parcelable in metadata extras.
 */
fun SongMediaModel.toMediaItemData() = MediaItemData(
    id = id,
    name = name,
    description = description,
    album = album,
    likeCount = likeCount,
    playCount = playCount,
    commentCount = commentCount,
    released = released,
    duration = duration,
    isLiked = isLiked,
    albumArtUri = thumbnailUrl,
    mediaUri = fileUrl,
    type = type,
    artistId = artist.id,
    artistName = artist.artistName,
    artistImageUri = artist.profileImagePath,
    artistIsFollowed = artist.isFollowed
)

/**
 * Rebuilds a SongMediaModel from the flat fields; values not held by MediaItemData keep whatever
 * MediaModelData.empty() and ArtistModel.empty supply.
 */
fun MediaItemData.toSongMediaModel() = SongMediaModel(
    null,
    album = album,
    data = MediaModelData.empty().copy(
        id = id,
        artist = ArtistModel.empty.copy(
            id = artistId,
            artistName = artistName,
            profileImagePath = artistImageUri,
            isFollowed = artistIsFollowed
        ),
        name = name,
        description = description,
        likeCount = likeCount,
        playCount = playCount,
        commentCount = commentCount,
        released = released,
        duration = duration,
        isLiked = isLiked,
        thumbnailUrl = albumArtUri,
        fileUrl = mediaUri,
        type = type
    )
)
