/*
 * Shows a shared account that was found on the device (avatar, artist name and handle) and lets
 * the user either log in with it or go back. The session arrives through ViewModel, which the
 * companion invoke supplies via viewModelFactory. onViewCreated requires that session and fills
 * the views from its user info. Confirm runs login(), which converts the session's API key, stores
 * the resulting session as the login variant and commits it. Every failure path ends the
 * sharedCredentials trace with an error.
 */
package net.welvedor.loudly.ui.components.login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import com.dravalor.android.js.mucoarena.entity.UserInfo
import com.dravalor.android.js.mucoarena.session.SessionSource
import com.dravalor.android.js.utility.Trace
import com.dravalor.android.js.utility.TraceName

import net.welvedor.loudly.R
import net.welvedor.loudly.analyticstracking.ui.AnalyticsComponentAssociated
import net.welvedor.loudly.analyticstracking.ui.analyticsRegisterInteraction
import net.welvedor.loudly.analyticstracking.ui.analyticsTryTrackClick
import net.welvedor.loudly.services.Services
import net.welvedor.loudly.services.monitoring.sharedCredentials
import net.welvedor.loudly.ui.BaseFragment
import net.welvedor.loudly.ui.extensions.LambdaFactory
import net.welvedor.loudly.ui.extensions.ViewModelPropertyDelegate
import net.welvedor.loudly.ui.extensions.loadImageCroppedCircleWithPlaceholder
import net.welvedor.loudly.ui.extensions.showError
import net.welvedor.loudly.ui.extensions.withProgressDisplay
import net.welvedor.loudly.ui.navigation.getStackNavigator

class CredentialsFoundFragment : BaseFragment(), AnalyticsComponentAssociated {

    /**
     * The session is held in an androidx ViewModel rather than in a fragment field; it is mutable,
     * and a null value makes onViewCreated throw.
     */
    class ViewModel(var session: SessionSource?) : androidx.lifecycle.ViewModel()

    companion object {
        /**
         * The lambda is the only source of the ViewModel handed to the delegate through
         * viewModelFactory, so the session reaches this screen only when the fragment is built
         * with this call.
         */
        operator fun invoke(modelCreate: () -> ViewModel) =
            CredentialsFoundFragment().apply { viewModelFactory.makeViewModel = modelCreate }
    }

    private val viewModelFactory = LambdaFactory<ViewModel>()
    private val viewModel by ViewModelPropertyDelegate(viewModelFactory, ViewModel::class.java)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_credentials_found, container, false)
        view.initLayout()
        return view
    }

    private fun View.initLayout() {
        // The click starts login and then opens the sharedCredentials trace that login's error
        // callbacks later close with an error.
        findViewById<Button>(R.id.credentialsFound_confirm).setOnClickListener {
            analyticsTryTrackClick(it)
            login()
            Services.shared.monitorService.startTrace(TraceName.sharedCredentials)
        }

        findViewById<Button>(R.id.credentialsFound_cancel).setOnClickListener {
            analyticsTryTrackClick(it)
            // Going back leaves the session untouched; no login or trace is started.
            getStackNavigator()?.popLastFragmentFromNavigationStack()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        analyticsRegisterInteraction(
            "loginViaMMJ" to (requireView().findViewById<Button>(R.id.credentialsFound_confirm)),
            "wrongAccount" to (requireView().findViewById<Button>(R.id.credentialsFound_cancel))
        )

        val session = this.viewModel.session
        // Without a session the screen has no account to show or log in with, so this is treated
        // as a hard failure rather than an empty screen.
        if (session == null) {
            throw RuntimeException("No valid session provided.")
        }

        this.updateUI(session.userInfo)
    }

    private fun updateUI(user: UserInfo?) {
        // With no user info, the views keep whatever the layout defines.
        user ?: return

        this.view?.context?.loadImageCroppedCircleWithPlaceholder(
            user.profileImageURL,
            R.drawable.user_logo_default,
            requireView().findViewById<ImageView>(R.id.credentialsFound_userImage)
        )

        requireView().findViewById<TextView>(R.id.credentialsFound_artistName).apply {
            text = user.artistName
        }

        requireView().findViewById<TextView>(R.id.credentialsFound_userName).apply {
            // The handle is prefixed with @, so a name of anna is shown as @anna.
            text = "@${user.name}"
        }
    }

    private fun login() {
        // A null session makes the click do nothing.
        val session = this.viewModel.session ?: return

        Services.shared.arena.convertApiKeyIfNeeded(session)
            .withProgressDisplay(context)
            .subscribe({
                // The converted session replaces any earlier login variant before being committed;
                // if loginData is null, neither step runs.
                loginData?.loginVariant = LoginData.Variant.Session(it)
                // Failures during the commit end the sharedCredentials trace with that error.
                loginData?.commitCurrentLoginVariant({
                    endTraceWithError(it)
                })
            }, {
                context?.showError(it) {
                    // Retrying calls login() again, repeating the key conversion from the start.
                    login()
                }
                endTraceWithError(it)
            }).disposeOnDestroyView()
    }

    private fun endTraceWithError(error: Throwable) {
        Services.shared.monitorService.endTrace(
            TraceName.sharedCredentials,
            Trace.Result.error(error)
        )
    }

    override fun getDefaultAnalyticsComponentName() = "MMJLogin"
}
