/*
 * Declares the comment calls as RxJava sources: fetch a page of comments, post one, or delete one.
 * Each call is scoped by a type string.
 */
package net.welvedor.loudly.comment.network

import io.reactivex.Completable
import io.reactivex.Single

interface CommentsApi {
    fun videoComments(id: String, page: Int, type: String): Single<List<CommentResponse>>
    fun postComment(id: String, videoId: String, message: String, type: String): Single<CommentResponse>
    /**
     * Completes without a value on success and signals an error on failure.
     */
    fun deleteComment(commentId: String, commentableId: String, type: String): Completable
}
