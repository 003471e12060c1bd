package com.dravalor.android.js.mucoarena.entity

class Comment(private val repository: EntityRepository, identifier: String, currentInfo: CommentInfo,
              val commenter: User) : Entity<CommentInfo>(identifier, currentInfo) {

    /**
     * A null list marks the comment as null (unknown); otherwise marked is true only when this
     * identifier is in the list.
     */
    fun markById(commentsToMark: List<Int>?) = apply {
        // Without a list, an already unmarked comment stays as it is
        if (commentsToMark != null || info.marked != false)
            // The identifier must parse as an Int, or toInt throws.
            info = info.modified { marked = commentsToMark ?.contains(identifier.toInt()) }
    }
}
