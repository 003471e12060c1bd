/*
 * Pairs a string id with a message text.
 */
package net.welvedor.loudly.comment.network

data class Commentable(
    val id: String,
    val message: String
)
