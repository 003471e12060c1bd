/*
 * Presents the login choices and routes each to its flow: Facebook login, email login and account
 * creation, each screen pushed on the stack navigator. Every button click is reported to analytics
 * before its action runs. On the first view creation it also asks, once per fragment instance, for
 * credentials last used in another app package, showing a progress dialog meanwhile. A successful,
 * non-null result opens CredentialsFoundFragment.
 */
package net.welvedor.loudly.ui.components.login

import android.app.Dialog
import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.facebook.CallbackManager
import com.facebook.FacebookAuthorizationException
import com.dravalor.android.js.utility.TraceName

import kotlinx.android.synthetic.main.fragment_login_selection.*

import net.welvedor.internal.interappcom.appFamily.PackageId
import net.welvedor.internal.interappcom.core.Result
import net.welvedor.internal.interappcom.credentials.model.SessionSource
import net.welvedor.internal.interappcom.credentials.modelJson.ModelCtor
import net.welvedor.internal.interappcom.credentials.requestLastUsedCredentials
import net.welvedor.loudly.R
import net.welvedor.loudly.analyticstracking.components.Component
import net.welvedor.loudly.analyticstracking.ui.AnalyticsComponentAssociated
import net.welvedor.loudly.analyticstracking.ui.analyticsRegisterInteraction
import net.welvedor.loudly.analyticstracking.ui.analyticsTryTrackClick
import net.welvedor.loudly.services.Services
import net.welvedor.loudly.services.interAppCom.from
import net.welvedor.loudly.services.monitoring.facebook
import net.welvedor.loudly.ui.BaseFragment
import net.welvedor.loudly.ui.components.account_creation.ProfileCreationContainerFragment
import net.welvedor.loudly.ui.components.settings.BrowseLinkFragment
import net.welvedor.loudly.ui.extensions.errorDialog
import net.welvedor.loudly.ui.extensions.showProgress
import net.welvedor.loudly.ui.helpers.InternalLinkMovementMethod
import net.welvedor.loudly.ui.helpers.lifecycle.PropertySavingForwarder
import net.welvedor.loudly.ui.navigation.getStackNavigator
import com.dravalor.android.js.mucoarena.session.SessionSource as ArenaSessionSource

class LoginSelectionFragment : BaseFragment(), AnalyticsComponentAssociated {

    /**
     * Kept for the fragment's lifetime because the same instance must later receive, in
     * onActivityResult, the result of the login that loginViaFacebook starts.
     */
    private val callbackManager: CallbackManager = CallbackManager.Factory.create()

    /**
     * Lives on the fragment, not the view, so recreating the view when returning to this fragment
     * does not repeat the credentials request.
     */
    private var didCheckForCredentials = false

    override fun getDefaultAnalyticsComponentName() = "Select"

    override fun makeDefaultAnalyticsComponent(name: String): Component? =
            super<AnalyticsComponentAssociated>.makeDefaultAnalyticsComponent(name)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.fragment_login_selection, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        addOnClickListeners()
        loginWithMmjOnce()
        initUI()
    }

    private fun addOnClickListeners() {
        analyticsRegisterInteraction(
                "loginViaFacebook" to loginSelection_facebook,
                "create" to loginSelection_createAccount,
                "useExisting" to loginSelection_emailLogin
        )

        loginSelection_facebook.setOnClickListener {
            analyticsTryTrackClick(it)
            // The trace starts only on a tap, so a retry from the error dialog in onActivityResult
            // calls loginViaFacebook without starting a new trace.
            Services.shared.monitorService.startTrace(TraceName.facebook)
            loginViaFacebook()
        }

        loginSelection_createAccount.setOnClickListener {
            analyticsTryTrackClick(it)
            openAccountCreationFragment()
        }

        loginSelection_emailLogin.setOnClickListener {
            analyticsTryTrackClick(it)
            openLoginWithEmailScreen()
        }
    }

    private fun loginWithMmjOnce() {
        if (didCheckForCredentials) {
            return
        }
        // Set before the context check, so a call made while the fragment has no context still
        // uses up the single attempt.
        didCheckForCredentials = true

        context?.apply {
            val progressDialog = showProgress()
            progressDialog.show()

            val forwarder = propertySavingForwarder(progressDialog)

            // The result is passed to the lifecycle-bound forwarder rather than straight to
            // handleCredentialsFound, and the dialog is hidden both here and inside the
            // forwarder's handler, whatever the result.
            requestLastUsedCredentials(PackageId.MUSIC_MAKER_JAM, ModelCtor) {
                forwarder.onReceiveResult(it)
                progressDialog.hide()
            }
        }
    }

    /**
     * Builds the handler tied to this fragment's lifecycle: it hides the dialog and passes the
     * session on only for a Result.Success, so failures end silently.
     */
    private fun propertySavingForwarder(
            progressDialog: Dialog
    ) = PropertySavingForwarder(lifecycle) { result: Result<SessionSource?> ->
        progressDialog.hide()

        if (result is Result.Success) {
            handleCredentialsFound(result.value)
        }
    }

    private fun handleCredentialsFound(session: SessionSource?) {
        // A success may hold null; then nothing is opened and the selection screen stays.
        session ?: return

        // Inside the lambda given to the fragment, the inter-app SessionSource is converted into
        // the arena SessionSource type that the ViewModel takes.
        val fragment = CredentialsFoundFragment {
            CredentialsFoundFragment.ViewModel(ArenaSessionSource.from(session))
        }

        getStackNavigator()?.pushFragment(fragment)
    }

    private fun loginViaFacebook() {
        FacebookLogin.login(
                fragment = this,
                callbackManager = callbackManager,
                loginData = loginData
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        try {
            // Hands every activity result to the CallbackManager that was passed to
            // FacebookLogin.login, letting the Facebook flow finish here.
            callbackManager.onActivityResult(requestCode, resultCode, data)
        } catch (e: FacebookAuthorizationException) {
            e.printStackTrace()
            context?.errorDialog(getString(R.string.facebook_login_error)) { loginViaFacebook() }?.show()
        }
    }

    private fun initUI() {
        // Links in the privacy and terms text open inside the app as a BrowseLinkFragment, built
        // from the url and title the movement method supplies.
        loginSelection_privacyTerms.movementMethod = InternalLinkMovementMethod.getInstance(
                { url, title ->
                    getStackNavigator()?.pushFragment(
                            BrowseLinkFragment.newInstance(url, title, true)
                    )
                }
        )
        loginSelection_emailLogin.paintFlags = Paint.UNDERLINE_TEXT_FLAG
    }

    private fun openLoginWithEmailScreen() {
        val fragment = LoginWithEmailFragment {
            LoginWithEmailFragment.ViewModel()
        }
        getStackNavigator()?.pushFragment(fragment)
    }

    private fun openAccountCreationFragment() {
        getStackNavigator()?.pushFragment(
                ProfileCreationContainerFragment()
        )
    }
}
