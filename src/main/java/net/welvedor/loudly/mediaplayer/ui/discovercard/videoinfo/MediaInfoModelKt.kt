/*
 * Maps a MediaModel onto MediaInfoModel by position, with user id and follow state from its artist
 * and report type from its converted type's name.
 */
@file:JvmName("MediaInfoModelKt")

package net.welvedor.loudly.mediaplayer.ui.discovercard.videoinfo

import net.welvedor.interactions.toViolationEntity
import net.welvedor.loudly.mediaplayer.model.MediaModel

fun MediaModel.toMediaInfoModel(): MediaInfoModel {
    return MediaInfoModel(
        id,
        artist.id,
        name,
        playCount,
        description,
        released,
        artist.isFollowed,
        type.toViolationEntity().name
    )
}
