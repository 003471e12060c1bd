/*
 * Immutable snapshot of a comment's fields, built from the client model and changed only through
 * builder-made copies.
 */
package com.dravalor.android.js.mucoarena.entity

import com.dravalor.android.js.mucoclient.models.Comment as ModelComment
import java.util.Date

data class CommentInfo(
    val message: String?,
    val userId: String?,
    val artistName: String?,
    val muted: Boolean?,
    val marked: Boolean?,
    val dateCreated: Date?
) {
    fun modified(block: CommentInfoBuilder.() -> Unit) =
        CommentInfoBuilder(this).apply(block).toInfo()

    companion object {
        // Every new info starts unmarked whatever the model holds. Comment.markById sets marking
        // afterwards.
        fun from(source: ModelComment) = CommentInfo(
            artistName = source.artistName,
            marked = false,
            userId = source.userId,
            muted = source.muted,
            dateCreated = source.dateCreated,
            message = source.message
        )
    }
}
