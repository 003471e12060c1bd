/*
 * Defines a stream of comment-related updates for TV videos.
 */
package net.welvedor.loudly.tv.ui.video_list

import io.reactivex.Observable

interface TvCommentInteractionEvents {

    val tvUpdates: Observable<CommentUpdate>

    /**
     * Each update carries the video id where one applies.
     */
    sealed class CommentUpdate {
        object None : CommentUpdate()
        class Post(val videoId: String): CommentUpdate()
        class Delete(val commentId: String, val videoId: String): CommentUpdate()
        class ShowComments(val videoId: String, val videoName: String) : CommentUpdate()
        object CommentsHidden : CommentUpdate()
    }
}
