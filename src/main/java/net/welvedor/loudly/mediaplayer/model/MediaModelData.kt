/*
 * Plain data implementation of MediaModel, with a factory for placeholder entries where only the
 * id, artist and type are chosen.
 */
package net.welvedor.loudly.mediaplayer.model

import java.util.Date

data class MediaModelData(
    override val id: String,
    override val artist: ArtistModel,
    override val name: String,
    override val description: String,
    override val likeCount: Int,
    override val playCount: Int,
    override val commentCount: Int,
    override val released: Date,
    override val duration: Long,
    override val isLiked: Boolean,
    override val thumbnailUrl: String,
    override val coverImageDisplayVariant: DisplayVariant,
    override val fileUrl: String,
    override val type: String
) : MediaModel {

    companion object {

        /**
         * The other fields get fixed defaults: zero counts, not liked, square cover and a duration
         * of -1. released is the time of each call, so two empty instances made at different
         * moments are not equal.
         */
        fun empty(
            id: String = "",
            artist: ArtistModel = ArtistModel.empty,
            type: String = ""
        ) = MediaModelData(
            id = id,
            artist = artist,
            type = type,
            name = "",
            description = "",
            likeCount = 0,
            playCount = 0,
            commentCount = 0,
            released = Date(),
            duration = -1L,
            isLiked = false,
            thumbnailUrl = "",
            coverImageDisplayVariant = DisplayVariant.SQUARE,
            fileUrl = ""
        )
    }
}
