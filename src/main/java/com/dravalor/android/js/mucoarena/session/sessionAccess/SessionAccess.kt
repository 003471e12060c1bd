/*
 * Defines how a session and its source are obtained as RxJava Singles, with factories for
 * fixed-result and alternating implementations.
 */
package com.dravalor.android.js.mucoarena.session.sessionAccess

import com.dravalor.android.js.mucoarena.ArenaError
import com.dravalor.android.js.mucoarena.session.Session
import com.dravalor.android.js.mucoarena.session.SessionSource
import com.dravalor.android.js.mucoclient.client.services.LoginCredentials

import io.reactivex.Single

interface SessionAccess {

    fun sessionVia(sessionSource: Single<SessionSource>): Single<Session>

    fun sessionSourceFor(credentials: LoginCredentials): Single<SessionSource>

    companion object {
        // Both Singles fail with the same error, which defaults to ArenaError.UNKNOWN(null).
        fun error(error: Throwable = ArenaError.UNKNOWN(null)): ValueSessionAccess {
            return ValueSessionAccess(
                    session = Single.error(error),
                    source = Single.error(error)
            )
        }

        // Both Singles succeed with the given values, and the source defaults to
        // SessionSource.`null`.
        fun just(
                session: Session,
                source: SessionSource = SessionSource.`null`
        ): ValueSessionAccess {
            return ValueSessionAccess(
                    session = Single.just(session),
                    source = Single.just(source)
            )
        }

        // Calls alternate between first and second, tracked separately for each method.
        fun toggle(first: SessionAccess, second: SessionAccess) =
                ToggleSessionAccess(first, second)
    }
}
