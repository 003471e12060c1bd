/*
 * Comment operations on any Commentable, each tied to the caller's MutableUserAuthentication.
 * Adding yields a Comment, listing returns a page function, and deleting reports a Boolean.
 */
package com.dravalor.android.js.mucoclient.client.services

import com.dravalor.android.js.mucoclient.authentication.MutableUserAuthentication
import com.dravalor.android.js.mucoclient.models.Comment

import io.reactivex.Single

interface ClientComment {

    fun addComment(
            message: String,
            commentable: Commentable,
            userAuthentication: MutableUserAuthentication
    ): Single<Comment>

    fun commentsOf(
            commentable: Commentable,
            userAuthentication: MutableUserAuthentication
    ): (Int) -> Single<List<Comment>>

    /**
     * Needs the Commentable as well as the comment id.
     */
    fun deleteComment(
            commentId: String,
            commentable: Commentable,
            userAuthentication: MutableUserAuthentication
    ): Single<Boolean>
}
