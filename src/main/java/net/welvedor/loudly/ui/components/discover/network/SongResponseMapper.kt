/*
 * Converts a network SongResponse into the player's SongMediaModel. The public mapper builds the
 * shared MediaModelData through the private one, then adds linked crews and the album name.
 */
package net.welvedor.loudly.ui.components.discover.network

import java.util.Date

import net.welvedor.interactions.MediaEntityType
import net.welvedor.loudly.mediaplayer.model.MediaModelData
import net.welvedor.loudly.mediaplayer.model.SongMediaModel
import net.welvedor.loudly.mediaplayer.model.toArtistModel
import net.welvedor.loudly.mediaplayer.model.toDisplayVariant
import net.welvedor.loudly.mediaplayer.model.sizeToAspectRatio
import net.welvedor.loudly.mediaplayer.model.toModel
import net.welvedor.loudly.mediaplayer.network.SongResponse

/**
 * album takes seoName, or an empty string when it is null; isFollowed is only passed through to
 * the artist model.
 */
fun SongResponse.toSongMediaModel(isFollowed: Boolean): SongMediaModel {
    return SongMediaModel(
            mediaModel = toMediaModel(isFollowed),
            linkedCrews = linkedCrews.map { it.toModel() },
            album = this.seoName ?: ""
    )
}

/**
 * Null fields fall back to empty strings, zero counts or the current time, so a song with no
 * release date looks newly released. The unnamed false fills the slot after duration, and type is
 * always "song".
 */
private fun SongResponse.toMediaModel(isFollowed: Boolean): MediaModelData {
    return MediaModelData(
            id = identifier,
            artist = artist.toArtistModel(isFollowed = isFollowed),
            name = name ?: "",
            description = description ?: "",
            likeCount = likeCount ?: 0,
            playCount = playCount ?: 0,
            commentCount = commentCount ?: 0,
            released = songRelease ?: Date(),
            duration = duration ?: 0,
            false,
            thumbnailUrl = coverImagePath ?: "",
            coverImageDisplayVariant = coverImageSize?.sizeToAspectRatio().toDisplayVariant(),
            fileUrl = musicFileUrl ?: "",
            type = MediaEntityType.SONG.name.toLowerCase()
    )
}
