/*
 * Holds a mutable copy of a CommentInfo's fields, taken from an existing CommentInfo or given one
 * by one, so that a lambda can change some of them and build a new CommentInfo.
 */
package com.dravalor.android.js.mucoarena.entity

import java.util.Date

@Suppress("unused")
data class CommentInfoBuilder (
          var message: String?,
          var userId: String?,
          var artistName: String?,
          var muted: Boolean?,
          var dateCreated: Date?,
          var marked: Boolean?) {

    constructor(info: CommentInfo): this (
            info.message,
            info.userId,
            info.artistName,
            info.muted,
            info.dateCreated,
            info.marked
    )

    /**
     * The block changes this builder itself, so its edits stay and are seen if the same builder is
     * built again.
     */
    fun build(block: CommentInfoBuilder.() -> Unit): CommentInfo {
        this.block ()
        return toInfo ()
    }

    fun toInfo(): CommentInfo =
        CommentInfo (message, userId, artistName, muted, marked, dateCreated)
}
