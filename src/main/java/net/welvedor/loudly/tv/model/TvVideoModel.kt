/*
 * Extensions on VideoModel that return updated copies after a like or comment change.
 */
package net.welvedor.loudly.tv.model

fun VideoModel.updateLikesCount(isLiked: Boolean): VideoModel =
        copy(likesCount = if (isLiked) likesCount + 1 else likesCount - 1, isLiked = isLiked)

/**
 * Counts move by one: 3 comments with isDeleted true gives 2, and with false gives 4.
 */
fun VideoModel.updatedCommentsCount(isDeleted: Boolean) =
    copy(commentsCount = if (isDeleted) commentsCount - 1 else commentsCount + 1)
