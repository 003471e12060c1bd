package net.welvedor.loudly.ui.components.login

import com.dravalor.android.js.mucoarena.session.Session

/**
 * Implemented by parent fragments that own the logged-in session for their children.
 */
interface SessionProvider {
    val session: Session?
    /**
     * Returns null when no session exists.
     */
    fun getSessionOrNull(): Session?
    fun logout()
}
