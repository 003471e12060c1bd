/*
 * Loads, posts and deletes video comments through the API and turns each response into a Comment
 * model. Responses with no profile image get their author from the user repository before they are
 * mapped.
 */
package net.welvedor.loudly.comment.model

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import javax.inject.Inject
import net.welvedor.loudly.comment.network.CommentResponse
import net.welvedor.loudly.comment.network.Commentable
import net.welvedor.loudly.comment.network.CommentsApi
import net.welvedor.loudly.comment.network.UserRepository
import net.welvedor.loudly.comment.network.toComment

class CommentsRepository @Inject constructor(
    private val api: CommentsApi,
    private val userRepository: UserRepository,
) {
    /**
     * concatMap starts each author lookup only after the previous one completes, so the resulting
     * list keeps the response order.
     */
    fun videoComments(id: String, type: String, page: Int) =
        api.videoComments(id, page, type)
            .flatMap { Observable.fromIterable(it).concatMap { comment -> videoComment(comment).toObservable() }.toList() }

    // Without a profile image the author is looked up; a failed lookup falls back to an "Unknown" user.
    private fun videoComment(comment: CommentResponse) = (if (comment.profileImagePath.isNullOrEmpty()) {
        // A null userId becomes an empty id for both the lookup and the fallback user.
        userRepository.userForId(comment.userId ?: "").onErrorReturn { User.empty.copy(id = comment.userId ?: "", name = "Unknown") }
            .map { comment.toComment(it) }
    } else {
        Single.just(comment.toComment())
    })

    fun deleteComment(commentId: String, commentableId: String, type: String) =
        api.deleteComment(commentId, commentableId, type)

    /**
     * The comment returned after posting goes through the same author lookup as listed comments.
     */
    fun postComment(id: String, commentable: Commentable, type: String) =
        api.postComment(
            id,
            commentable.id,
            commentable.message,
            type
        )
            .flatMap { videoComment(it) }
}
