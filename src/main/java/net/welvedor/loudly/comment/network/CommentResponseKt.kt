/*
 * Converts a CommentResponse into the VideoComment model, turning missing ids and message into
 * empty strings, a missing muted flag into false and a missing date into the current time. Both
 * overloads share the JVM name toComment and differ only in where the author comes from.
 */
@file:JvmName("CommentResponseKt")

package net.welvedor.loudly.comment.network

import java.util.Date

import net.welvedor.loudly.comment.model.User
import net.welvedor.loudly.comment.model.VideoComment

/**
 * Takes the author from the caller and ignores the artist fields in the response.
 */
@JvmName("toComment")
fun CommentResponse.toComment(user: User): VideoComment {
    return VideoComment(
        id = id,
        userId = userId ?: "",
        commentableId = mediaId ?: "",
        message = message ?: "",
        muted = muted ?: false,
        dateCreated = date_created ?: Date(),
        user = user,
        entityType = entityType,
        reportType = reportType
    )
}

@JvmName("toComment")
fun CommentResponse.toComment(): VideoComment {
    // The author built here also takes the comment's muted flag as its own.
    return VideoComment(
        id = id,
        userId = userId ?: "",
        commentableId = mediaId ?: "",
        message = message ?: "",
        muted = muted ?: false,
        dateCreated = date_created ?: Date(),
        // Builds the author from the fields embedded in the response
        user = User.empty.copy(
            id = userId ?: "",
            artistName = artistName ?: "",
            muted = muted ?: false,
            profileImagePath = profileImagePath ?: ""
        ),
        entityType = entityType,
        reportType = reportType
    )
}
