package net.welvedor.loudly.ui.components.login

import com.dravalor.android.js.mucoarena.session.Session

/**
 * Implemented by parent fragments that own the logged-in session for their children.
 */
interface SessionProvider {
    fun getSession(): Session
    /**
     * Returns null when no session exists, where getSession has no nullable result.
     */
    fun getSessionOrNull(): Session?
    fun logout()
}
