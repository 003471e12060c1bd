/*
 * Maps any MediaModel to a VideoActionsModel by copying its fields in constructor order; album is
 * set only for a SongMediaModel and is null otherwise. The JvmName sets the class name that Java
 * callers see.
 */
@file:JvmName("VideoActionsModelKt")

package net.welvedor.loudly.mediaplayer.ui.details

import net.welvedor.loudly.mediaplayer.model.MediaModel
import net.welvedor.loudly.mediaplayer.model.SongMediaModel

fun MediaModel.toActionsModel(): VideoActionsModel {
    return VideoActionsModel(
            id,
            name,
            artist.name,
            likeCount,
            commentCount,
            isLiked,
            type,
            if (this is SongMediaModel) {
                this.album
            } else {
                null
            }
    )
}
