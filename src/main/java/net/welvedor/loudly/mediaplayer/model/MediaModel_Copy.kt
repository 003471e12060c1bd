/*
 * Extension helpers that rebuild a media model with new play or comment counts, and parse a type
 * string into MediaEntityType with a fallback.
 */
package net.welvedor.loudly.mediaplayer.model

import java.util.Locale
import net.welvedor.interactions.MediaEntityType

fun MediaModel.copyMediaModel(
    playCount: Int = this.playCount,
    commentCount: Int = this.commentCount
): MediaModel =
    this.let {
        // Only SongMediaModel and UserVideoModel are handled; any other MediaModel, including
        // MediaModelData, throws ClassCastException. Both cases replace the counts inside the
        // nested mediaModel.
        when (it) {
            is SongMediaModel -> it.copy(
                mediaModel = it.mediaModel.copy(
                    playCount = playCount,
                    commentCount = commentCount
                )
            )
            // the copied video always gets its eighth property set to true
            is UserVideoModel -> it.copy(
                it.component1(),
                it.component2(),
                it.component3(),
                it.component4(),
                it.component5(),
                it.mediaModel.copy(
                    playCount = playCount,
                    commentCount = commentCount
                ),
                it.component7(),
                true
            )
            else -> throw ClassCastException("Can't cast: '$this' to known type to copyMediaModel.")
        }
    }


/**
 * Example: a count of 5 becomes 4 when isDeleted is true and 6 otherwise.
 */
fun MediaModel.updatedCommentsCount(isDeleted: Boolean): MediaModel {
    return copyMediaModel(
        commentCount = if (isDeleted) (commentCount - 1) else (commentCount + 1)
    )
}

fun String?.toMediaEntityType(
    defaultType: MediaEntityType? = MediaEntityType.SONG
): MediaEntityType {
    return try {
        // Null becomes an empty string, and upper-casing with the root locale makes the match
        // case-insensitive, so "song" yields SONG.
        MediaEntityType.valueOf((this ?: "").toUpperCase(Locale.ROOT))
    } catch (ex: IllegalArgumentException) {
        // An unknown name returns defaultType; passing null as defaultType rethrows the original
        // exception instead.
        defaultType ?: throw ex
    }
}
