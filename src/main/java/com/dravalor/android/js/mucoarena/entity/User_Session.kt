/*
 * Builds a live UserSessionRelation stream for a user from an optional session, emitting None
 * whenever the user or session is absent. Each layer uses switchMap, so a new user or session
 * replaces the earlier inner stream.
 */
package com.dravalor.android.js.mucoarena.entity

import com.dravalor.android.js.mucoarena.session.Session
import com.dravalor.android.js.utility.Optional
import com.dravalor.android.js.utility.asOptional

import io.reactivex.Observable

fun User.relationTo(
        session: Observable<Optional<Session>>
): Observable<Optional<UserSessionRelation>> = session.switchMap {
    // Each new session value switches over; switchMap disposes the previous session's relation
    // stream.
    relationTo(it.unwrapped)
}

fun User.relationTo(session: Session?): Observable<Optional<UserSessionRelation>> = when {
    session == null -> Observable.just(Optional.None)
    else -> session.onFollowedUserIds.map {
        // Every change to the followed ids emits a fresh relation, and isCurrentUser is true when
        // this user matches the session's own user.
        UserSessionRelation(session, this, this.identifier in it, session.user.identifier == this.identifier)
                .asOptional()
    }
}

fun Observable<Optional<User>>.relationTo(session: Observable<Optional<Session>>):
        Observable<Optional<UserSessionRelation>> = switchMap { it.unwrapped?.relationTo(session) ?: Observable.just(Optional.None) }
