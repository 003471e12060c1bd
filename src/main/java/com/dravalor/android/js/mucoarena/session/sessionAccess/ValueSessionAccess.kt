/*
 * Serves fixed, prebuilt Singles whatever arguments are passed.
 */
package com.dravalor.android.js.mucoarena.session.sessionAccess

import com.dravalor.android.js.mucoarena.session.Session
import com.dravalor.android.js.mucoarena.session.SessionSource
import com.dravalor.android.js.mucoclient.client.services.LoginCredentials

import io.reactivex.Single

class ValueSessionAccess(
        val session: Single<Session>,
        val source: Single<SessionSource>
): SessionAccess {
    /**
     * Returns the same Single on each call; the given sessionSource is not used here.
     */
    override fun sessionVia(sessionSource: Single<SessionSource>) = session

    override fun sessionSourceFor(
            credentials: LoginCredentials
    ) = source
}
