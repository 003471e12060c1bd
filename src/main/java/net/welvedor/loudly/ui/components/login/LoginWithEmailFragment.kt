/*
 * Runs the email and password sign-in screen, which also offers Facebook sign-in and reuse of the
 * last credentials stored by the MUSIC_MAKER_JAM app. onViewCreated registers analytics, wires
 * click and text listeners, fills the fields from secure preferences and then adjusts the UI. The
 * login button is enabled only while the email matches a pattern and the password is non-empty. A
 * login tap saves the typed credentials, sets them as the loginData variant and commits it; the
 * failure callback marks the fields as errored, ends the login trace and wipes the stored
 * credentials when the server rejects them. The error state lives in the view model and is cleared
 * by the next edit of either field.
 */
package net.welvedor.loudly.ui.components.login

import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.facebook.CallbackManager
import com.facebook.FacebookAuthorizationException
import com.google.android.material.textfield.TextInputLayout
import com.dravalor.android.js.extensions.afterTextChanged
import com.dravalor.android.js.mucoclient.client.services.LoginCredentials
import com.dravalor.android.js.mucoclient.http.ErrorDefinition
import com.dravalor.android.js.mucoclient.http.HttpValidationException
import com.dravalor.android.js.mucoclient.http.matches
import com.dravalor.android.js.utility.Trace
import com.dravalor.android.js.utility.TraceName
import java.util.regex.Pattern
import kotlinx.android.synthetic.main.fragment_login_email.view.*
import net.welvedor.internal.interappcom.appFamily.PackageId
import net.welvedor.internal.interappcom.core.Result
import net.welvedor.internal.interappcom.credentials.modelJson.ModelCtor
import net.welvedor.internal.interappcom.credentials.model.SessionSource
import net.welvedor.internal.interappcom.credentials.requestLastUsedCredentials
import net.welvedor.loudly.R
import net.welvedor.loudly.analyticstracking.ui.AnalyticsComponentAssociated
import net.welvedor.loudly.analyticstracking.ui.analyticsRegisterInteraction
import net.welvedor.loudly.analyticstracking.ui.analyticsTryTrackClick
import net.welvedor.loudly.services.Services
import net.welvedor.loudly.services.interAppCom.from
import net.welvedor.loudly.services.monitoring.facebook
import net.welvedor.loudly.services.monitoring.login
import net.welvedor.loudly.ui.BaseFragment
import net.welvedor.loudly.ui.extensions.LambdaFactory
import net.welvedor.loudly.ui.extensions.ViewModelPropertyDelegate
import net.welvedor.loudly.ui.extensions.errorDialog
import net.welvedor.loudly.ui.extensions.showError
import net.welvedor.loudly.ui.extensions.showProgress
import net.welvedor.loudly.ui.navigation.getStackNavigator

class LoginWithEmailFragment : BaseFragment(), AnalyticsComponentAssociated {
    /**
     * The same instance is passed to FacebookLogin.login and fed results in onActivityResult, so
     * it must not be recreated between the two.
     */
    private val callbackManager = CallbackManager.Factory.create()

    /**
     * Its makeViewModel is set by the companion invoke; the delegate below uses this factory to
     * build the view model.
     */
    private val viewModelFactory = LambdaFactory<ViewModel>()
    private val viewModel by ViewModelPropertyDelegate(viewModelFactory, ViewModel::class.java)

    private val emailPreferenceKey = "email"
    private val passwordPreferenceKey = "password"
    /**
     * Lazy, so Services.shared is not touched until credentials are first read or written.
     */
    private val preferences by lazy { Services.shared.securePreferences }

    /**
     * A getter, so the list is rebuilt on each use; both entries are null when the view is gone,
     * which is why callers use ?.
     */
    private val inputFields get() = listOf(
        view?.loginEmail_inputEmailLayout,
        view?.loginEmail_inputPasswordLayout
    )

    /**
     * errorState stays true from a failed login until the next edit; toggleEnabled records whether
     * the password toggle icon is currently shown.
     */
    class ViewModel(
        var errorState: Boolean = false,
        var toggleEnabled: Boolean = false
    ): androidx.lifecycle.ViewModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_login_email, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        registerAnalyticsInteractions()
        addOnClickListeners()
        addAfterTextChangedListeners()
        // Runs after the text listeners are attached, so the prefilled text reaches those
        // listeners if setText notifies them.
        prefillCredentials()
        initUI()
    }

    private fun initUI() {
        requireView().loginEmail_forgotPassword.paintFlags = Paint.UNDERLINE_TEXT_FLAG

        // Hides the error icon, so an error shows only through the layouts' error styling.
        inputFields.forEach { it?.setErrorIconDrawable(0) }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        try {
            callbackManager.onActivityResult(requestCode, resultCode, data)
        } catch (e : FacebookAuthorizationException) {
            e.printStackTrace()

            val message = getString(R.string.facebook_login_error)
            context?.errorDialog(message) {
                facebookLogin()
            }?.show()
        }
    }

    private fun registerAnalyticsInteractions() {
        analyticsRegisterInteraction(
            "loginViaEmail" to requireView().loginEmail_loginButton,
            "didForgotPassword" to requireView().loginEmail_forgotPassword,
            "loginViaMMJ" to requireView().loginEmail_musicMakerJamLoginButton,
            "loginViaFacebook" to requireView().loginEmail_facebookLoginButton
        )
    }

    private fun addOnClickListeners() {
        requireView().loginEmail_facebookLoginButton.setOnClickListener {
            analyticsTryTrackClick(it)
            // The facebook trace is started here; this class never ends it.
            Services.shared.monitorService.startTrace(TraceName.facebook)
            facebookLogin()
        }

        requireView().loginEmail_musicMakerJamLoginButton.setOnClickListener {
            analyticsTryTrackClick(it)
            loginWithMmj()
        }

        requireView().loginEmail_backButton.setOnClickListener { activity?.onBackPressed() }

        requireView().loginEmail_loginButton.setOnClickListener {
            handleOnLoginButtonClick(it)
        }

        requireView().loginEmail_forgotPassword.setOnClickListener {
            analyticsTryTrackClick(it)
            openForgotPasswordFragment()
        }
    }

    private fun handleOnLoginButtonClick(it: View) {
        registerLoginAnalyticsEvents(it)
        tryLogin()
    }

    /**
     * Credentials are saved before the commit, so they stay stored even if the login fails, unless
     * handleOnLoginError wipes them.
     */
    private fun tryLogin() {
        val credentials = currentCredentials()
        loginData?.loginVariant = currentLoginDataVariant(credentials)

        saveCredentials(credentials)
        loginData?.commitCurrentLoginVariant(handleOnLoginError(), false)
    }

    private fun registerLoginAnalyticsEvents(it: View) {
        analyticsTryTrackClick(it)
        Services.shared.monitorService.startTrace(TraceName.login)
    }

    /**
     * errorState is set to true first because toggleEditTextErrorState returns at once while
     * errorState is false.
     */
    private fun handleOnLoginError(): (Throwable) -> Unit = { error ->
        viewModel.errorState = true
        toggleEditTextErrorState(true)
        Services.shared.monitorService.endTrace(TraceName.login, Trace.Result.error(error))
        removeStoredCredentialsIfInvalid(error)
    }

    private fun openForgotPasswordFragment() {
        val fragment = ForgotPasswordContainerFragment()
        getStackNavigator()?.pushFragment(fragment)
    }

    private fun prefillCredentials() {
        val email = preferences[emailPreferenceKey]
        val password = preferences[passwordPreferenceKey]

        updateUIForCredential(email, password)
    }

    private fun updateUIForCredential(email: String, password: String) {
        requireView().loginEmail_inputEmail.setText(email)
        requireView().loginEmail_inputPassword.setText(password)
    }

    private fun facebookLogin() {
        FacebookLogin.login(this, callbackManager, loginData)
    }

    private fun loginWithMmj() {
        // The dialog is hidden inside the callback for both success and failure.
        val loadingDialog = context?.showProgress()
        loadingDialog?.show()

        context?.requestLastUsedCredentials(PackageId.MUSIC_MAKER_JAM, ModelCtor) { result: Result<SessionSource?> ->
            loadingDialog?.hide()
            when(result) {
                is Result.Success  -> handleCredentialsFound(result.value)
                is Result.Failure  -> handleCredentialsNotFound(result.cause)
            }
        }
    }

    private fun handleCredentialsFound(session: SessionSource?) {
        // A successful lookup without a session is treated like a missing app and shows the
        // not-found screen.
        if (session == null) {
            showCredentialsNotFound()
            return
        }
        // The interappcom session is converted with SessionSource.from into the mucoarena type
        // that CredentialsFoundFragment.ViewModel takes.
        CredentialsFoundFragment { CredentialsFoundFragment.ViewModel(com.dravalor.android.js.mucoarena.session.SessionSource.from(session)) }.also {
            getStackNavigator()?.pushFragment(it)
        }
    }

    private fun handleCredentialsNotFound(cause: Exception) {
        // Only the NotInstalled error leads to the not-found screen; any other cause shows an
        // error whose action retries loginWithMmj.
        if (cause is net.welvedor.internal.interappcom.Error.AppAuthentication.NotInstalled) {
            showCredentialsNotFound()
        } else {
            context?.showError(cause) {
                loginWithMmj()
            }
        }
    }

    private fun showCredentialsNotFound() {
        getStackNavigator()?.pushFragment(CredentialsNotFoundFragment())
    }

    private fun saveCredentials(currentCredentials: LoginCredentials.Email) {
        preferences[emailPreferenceKey] = currentCredentials.email
        preferences[passwordPreferenceKey] = currentCredentials.password
    }

    private fun removeStoredCredentialsIfInvalid(error: Throwable) {
        when (error) {
            is HttpValidationException -> if (error.matches(ErrorDefinition.invalidCredentials)) {
                preferences[emailPreferenceKey] = ""
                preferences[passwordPreferenceKey] = ""
                // Both keys are blanked before clear is called on the whole preference store.
                preferences.clear()
            }
        }
    }

    private fun addAfterTextChangedListeners() {
        requireView().loginEmail_inputEmail.afterTextChanged {
            toggleEditTextErrorState(false)
            updateLoginButtonState()
        }

        requireView().loginEmail_inputPassword.afterTextChanged(handleInputPasswordTextChangedEvents())
    }

    private fun handleInputPasswordTextChangedEvents(): (String) -> Unit = { input ->
        if (input.isNotEmpty() && !viewModel.toggleEnabled) {
            viewModel.toggleEnabled = true
            requireView().loginEmail_inputPasswordLayout.apply {
                endIconMode = TextInputLayout.END_ICON_PASSWORD_TOGGLE
            }
            // Posted to run after the icon change, moving the cursor to the end of the text.
            requireView().loginEmail_inputPassword.post {
                requireView().loginEmail_inputPassword.setSelection(requireView().loginEmail_inputPassword.length())
            }
        } else if (input.isEmpty()) {
            viewModel.toggleEnabled = false
            requireView().loginEmail_inputPasswordLayout.apply {
                endIconMode = TextInputLayout.END_ICON_NONE
            }
        }
        toggleEditTextErrorState(false)
        updateLoginButtonState()
    }

    private fun validateEmail(email: String): Boolean {
        return Pattern.compile("[A-Z0-9a-z._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}", Pattern.CASE_INSENSITIVE)
            .matcher(email)
            .matches()
    }

    private fun validatePassword(password: String): Boolean {
        return password.isNotEmpty()
    }

    internal fun updateLoginButtonState() {
        val email = requireView().loginEmail_inputEmail.text.toString()
        val password = requireView().loginEmail_inputPassword.text.toString()

        val validEmail = validateEmail(email)
        val validPassword = validatePassword(password)

        requireView().loginEmail_loginButton.isEnabled = validEmail && validPassword
    }

    internal fun toggleEditTextErrorState(isError: Boolean) {
        // With errorState false this does nothing, so only the first edit after a failed login
        // clears the error styling.
        if (!viewModel.errorState) { return }
        if (isError) { updateUIForErrorState() } else {
            viewModel.errorState = false
            toggleInputFieldsErrorState(false)
        }
    }

    private fun updateUIForErrorState() {
        view?.let { view ->
            toggleInputFieldsErrorState(true)
            // Keeps the button disabled after a failure until a text change calls
            // updateLoginButtonState again.
            view.loginEmail_loginButton?.isEnabled = false
        }
    }

    private fun toggleInputFieldsErrorState(isError: Boolean) {
        inputFields.forEach {
            // A single space is a non-empty error, which puts the layout into error styling
            // without showing message text; null clears it.
            it?.error = if (isError) " " else null
        }
    }

    private fun currentCredentials(): LoginCredentials.Email {
       return LoginCredentials.Email(
            email = requireView().loginEmail_inputEmail.text.toString(),
            password = requireView().loginEmail_inputPassword.text.toString()
        )
    }

    private fun currentLoginDataVariant(credentials: LoginCredentials.Email): LoginData.Variant.Credentials {
        return LoginData.Variant.Credentials(credentials)
    }

    override fun getDefaultAnalyticsComponentName() = "SignIn"

    companion object {
        /**
         * Lets callers write LoginWithEmailFragment { ViewModel(...) }, storing the lambda in
         * viewModelFactory for the view model delegate to use.
         */
        operator fun invoke(init: () -> ViewModel): LoginWithEmailFragment {
            return LoginWithEmailFragment().also {
                it.viewModelFactory.makeViewModel = init
            }
        }
    }
}
