/*
 * Pairs a session with a user and that user's follow state, and toggles the follow by calling
 * unfollow or follow on the session.
 */
package com.dravalor.android.js.mucoarena.entity

import com.dravalor.android.js.mucoarena.session.Session

import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy

class UserSessionRelation(
        val session: Session,
        val user: User,
        val isFollowed: Boolean,
        val isCurrentUser: Boolean
) {
    /**
     * Errors are only printed, and the returned Disposable lets the caller cancel the pending
     * request.
     */
    fun toggleFollow(): Disposable = if (isFollowed) {
        session.unfollow(user).subscribeBy(onError = { it.printStackTrace() })
    } else {
        session.follow(user).subscribeBy(onError = { it.printStackTrace() })
    }
}
