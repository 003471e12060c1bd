package net.welvedor.loudly.ui.components.login

import com.dravalor.android.js.mucoarena.session.Session
import com.dravalor.android.js.mucoclient.client.services.LoginCredentials
import com.dravalor.android.js.mucoarena.session.SessionSource

/**
 * LoginData is an interface allowing to manage
 * interaction with the Login flow.
 */
interface LoginData {

    /**
     * A login is started either from credentials or from an existing session source.
     */
    sealed class Variant {
        class Credentials(val value: LoginCredentials) : Variant()
        class Session(val value: SessionSource) : Variant()
    }

    /**
     * Hands a finished session on so the flow can leave login.
     */
    fun proceedToWelcomeScreen(session: Session)

    /**
     * The currently active login variant (this should be set before calling
     * [commitCurrentLoginVariant])
     */
    var loginVariant: Variant?

    /**
     * Calling this method will start processing the currently active login variant.
     *
     * @param onError An optional error handler.
     */
    fun commitCurrentLoginVariant(onError: ((Throwable) -> Unit)? = null, accountCreated: Boolean = false)
}
