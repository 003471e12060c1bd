/*
 * Declares the read-only fields shared by playable media entries. MediaModelData implements it,
 * and the copy helpers rebuild instances through SongMediaModel or UserVideoModel.
 */
package net.welvedor.loudly.mediaplayer.model

import java.util.Date

interface MediaModel {
    val id: String
    val artist: ArtistModel
    val name: String
    val description: String
    val likeCount: Int
    val playCount: Int
    val commentCount: Int
    val released: Date
    val duration: Long
    val isLiked: Boolean
    val thumbnailUrl: String
    val coverImageDisplayVariant: DisplayVariant
    val fileUrl: String
    val type: String
}
