/*
 * Holds one comment as received from the comments API, where every field except id, reportType and
 * entityType may be absent.
 */
package net.welvedor.loudly.comment.network

import java.util.Date

data class CommentResponse(
    val id: String,
    val userId: String?,
    val mediaId: String?,
    val message: String?,
    val muted: Boolean?,
    val date_created: Date?,
    val artistName: String?,
    val profileImagePath: String?,
    val reportType: String,
    val entityType: String
)
