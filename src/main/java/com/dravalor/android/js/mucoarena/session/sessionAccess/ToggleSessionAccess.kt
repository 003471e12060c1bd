/*
 * Wraps two SessionAccess instances and routes each call to one of them, switching target after
 * every call; sessionVia and sessionSourceFor keep separate flags, so each alternates on its own.
 */
package com.dravalor.android.js.mucoarena.session.sessionAccess

import com.dravalor.android.js.mucoarena.session.Session
import com.dravalor.android.js.mucoarena.session.SessionSource
import com.dravalor.android.js.mucoclient.client.services.LoginCredentials

import io.reactivex.Single

class ToggleSessionAccess(val first: SessionAccess, val second: SessionAccess) : SessionAccess {
    /**
     * Read and then flipped before delegating, so calls 1, 3 and 5 go to first and calls 2 and 4
     * go to second.
     */
    private var shouldUseFirstForSession = true  // false == second
    private var shouldUseFirstForDescription = true

    override fun sessionVia(sessionSource: Single<SessionSource>): Single<Session> {
        val selected = selectBy(shouldUseFirstForSession)
        shouldUseFirstForSession = !shouldUseFirstForSession
        return selected.sessionVia(sessionSource)
    }

    override fun sessionSourceFor(credentials: LoginCredentials): Single<SessionSource> {
        val selected = selectBy(shouldUseFirstForDescription)
        shouldUseFirstForDescription = !shouldUseFirstForDescription
        return selected.sessionSourceFor(credentials)
    }

    /**
     * True selects first and false selects second.
     */
    private fun selectBy(state: Boolean) = if (state) first else second
}
