/*
 * Runs Facebook sign-in and turns its access token into login credentials for the app's login
 * flow. login asks LoginManager for the email read permission from the given fragment and
 * registers a callback on the supplied CallbackManager. On success, the token becomes a Facebook
 * credentials variant that is committed through loginData. Failures end the facebook trace with
 * the error; a cancel does nothing.
 */
package net.welvedor.loudly.ui.components.login

import androidx.fragment.app.Fragment

import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.dravalor.android.js.mucoclient.client.services.LoginCredentials
import com.dravalor.android.js.utility.Trace
import com.dravalor.android.js.utility.TraceName

import net.welvedor.loudly.services.Services
import net.welvedor.loudly.services.monitoring.facebook

class FacebookLogin {

    companion object {
        /**
         * Only read access to the email is requested.
         */
        private val permissions = listOf("email")

        fun login(fragment: Fragment, callbackManager: CallbackManager, loginData: LoginData?) {
            val loginManager = LoginManager.getInstance()
            loginManager.logInWithReadPermissions(fragment, permissions)
            loginManager.registerCallback(callbackManager, object : FacebookCallback<LoginResult> {
                override fun onSuccess(loginResult: LoginResult) {
                    val credentials =
                        LoginCredentials.Facebook(loginResult.accessToken.token)

                    // Only the token string is kept; it replaces any previous login variant, and
                    // nothing happens if loginData is null.
                    loginData?.loginVariant = LoginData.Variant.Credentials(credentials)
                    loginData?.commitCurrentLoginVariant(
                        {
                            endTraceWithError(it)
                        },
                        false
                    )
                }

                // A cancelled sign-in neither ends the trace nor changes loginData.
                override fun onCancel() {}

                override fun onError(exception: FacebookException) {
                    endTraceWithError(exception)
                    // The trace is ended first, because the rethrow leaves the callback and
                    // nothing after it runs.
                    throw exception
                }
            })
        }

        private fun endTraceWithError(error: Throwable) {
            Services.shared.monitorService.endTrace(
                TraceName.facebook,
                Trace.Result.error(error)
            )
        }

    }
}
