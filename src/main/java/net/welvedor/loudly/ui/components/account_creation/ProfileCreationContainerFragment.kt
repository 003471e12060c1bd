/*
 * Runs a multi-page sign-up wizard in a pager that the user cannot swipe, where each page hands
 * its input back through next(). Inputs are stored by ItemType in a view model, so they survive
 * across pages and are read when the final username page triggers registration. next() picks the
 * action for each page type: checking email availability, deriving a username suggestion, or
 * chaining a username check, registration and login. Errors from that chain go to a handler chosen
 * by the stage that was reached. The progress bar and appearance tracking update each time a page
 * is selected.
 */
package net.welvedor.loudly.ui.components.account_creation

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ProgressBar
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager.widget.ViewPager
import com.dravalor.android.js.mucoclient.client.services.LoginCredentials
import com.dravalor.android.js.mucoclient.http.HttpValidationException
import com.dravalor.android.js.utility.Trace
import com.dravalor.android.js.utility.TraceName
import net.welvedor.loudly.R
import net.welvedor.loudly.analyticstracking.ui.analyticsFindFirstContainer
import net.welvedor.loudly.analyticstracking.ui.tryTrackAppear
import net.welvedor.loudly.services.Services
import net.welvedor.loudly.services.monitoring.accountCreation
import net.welvedor.loudly.ui.components.account_creation.model.AccountCreationFragmentFactory
import net.welvedor.loudly.ui.components.account_creation.model.ItemType
import net.welvedor.loudly.ui.components.account_creation.model.ProfileCreationItem
import net.welvedor.loudly.ui.components.login.LoginWithEmailFragment
import net.welvedor.loudly.ui.components.login.loginData
import net.welvedor.loudly.ui.extensions.ConstantFactory
import net.welvedor.loudly.ui.extensions.alert
import net.welvedor.loudly.ui.extensions.createDialog
import net.welvedor.loudly.ui.extensions.showError
import net.welvedor.loudly.ui.extensions.withProgressDisplay
import net.welvedor.loudly.ui.helpers.NonSwipeableViewPager
import net.welvedor.loudly.ui.navigation.getStackNavigator

class ProfileCreationContainerFragment :
    AccountContainerBaseFragment(),
    ProfileCreationItem.Delegate {

    // region View model

    private val viewModel: ViewModel by lazy {
        // modelCreate is set in onCreate, so viewModel must not be read before then. If the
        // provider already holds a model for this fragment, get returns that one. Either way,
        // modelCreate is cleared afterwards so the lambda no longer holds the item list.
        val constantFactory = ConstantFactory(modelCreate?.invoke())
        ViewModelProviders
            .of(this, constantFactory)
            .get(ViewModel::class.java)
            .also { modelCreate = null }
    }
    /**
     * Set in onCreate and consumed once by the lazy viewModel.
     */
    private var modelCreate: (() -> ViewModel)? = null

    // endregion

    // region Lifecycle

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The factory receives this fragment as each item's Delegate; with no context, items stays
        // null.
        val items = context?.let { AccountCreationFragmentFactory.getAccountCreationItems(it, this) }
        modelCreate = { ViewModel(items = items) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_account_creation_container, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This is where viewModel is first read, so the item list built in onCreate ends up in the
        // model.
        initViewPager()
        requireView().findViewById<ImageButton>(R.id.accountCreationContainer_backButton).setOnClickListener { previous() }
    }

    // endregion

    // region Fragment adapter

    private fun initViewPager() {
        // With no items, no adapter or page listener is installed.
        viewModel.items?.let { items ->
            itemsAdapter = ProfileCreationAdapter(
                fm = childFragmentManager,
                items = items,
                analyticsParentComponent = analyticsFindFirstContainer(),
                trackItems = true
            )
            requireView().findViewById<NonSwipeableViewPager>(R.id.accountCreationContainer_viewPager).adapter = itemsAdapter
            addOnPageChangedListener(items)
        }
    }

    private fun addOnPageChangedListener(items: List<ProfileCreationItem>) {
        val pageChangedListener = object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                itemsAdapter?.getItem(position)?.tryTrackAppear()
                requireView().findViewById<ProgressBar>(R.id.accountCreationContainer_progress).progress =
                    (initialProgress + position.toFloat() / items.size * maxProgress).toInt()
            }
        }
        requireView().findViewById<NonSwipeableViewPager>(R.id.accountCreationContainer_viewPager).addOnPageChangeListener(pageChangedListener)

        // The listener is not called for the initial page, so select page #0 explicitly
        requireView().findViewById<NonSwipeableViewPager>(R.id.accountCreationContainer_viewPager).post {
            // Posted so it runs after the pager has taken its adapter.
            pageChangedListener.onPageSelected(0)
        }
    }

    // endregion

    // region User input handling

    override fun next(type: ItemType, input: String, imageUri: Uri?) {
        // Stored before dispatch because registerAndLogin and provideSuggestion read these entries
        // later; revisiting a page overwrites its value.
        viewModel.accountCreationInfo[type] = input
        when (type) {
            // The pager advances only after the server reports the email as free.
            ItemType.EMAIL -> checkEmailAvailability(input, type)
            ItemType.LOCATION -> {
                // The suggestion check runs asynchronously, and the pager advances here without
                // waiting for its result.
                provideSuggestion()
                requireView().findViewById<NonSwipeableViewPager>(R.id.accountCreationContainer_viewPager).next()
            }
            ItemType.USERNAME -> {
                // This trace is ended with an error result in the failure callbacks of
                // registerAndLogin and checkUsernameAvailability.
                Services.shared.monitorService.startTrace(TraceName.accountCreation)
                registerAndLogin()
            }
            else -> requireView().findViewById<NonSwipeableViewPager>(R.id.accountCreationContainer_viewPager).post {
                requireView().findViewById<NonSwipeableViewPager>(R.id.accountCreationContainer_viewPager).next()
            }
        }
    }

    /**
     * Sends account creation request to API
     */
    private fun registerAndLogin() {
        // If any of the four required entries is absent, no request is made.
        val name = viewModel.accountCreationInfo[ItemType.NAME] ?: return
        val password = viewModel.accountCreationInfo[ItemType.PASSWORD] ?: return
        val email = viewModel.accountCreationInfo[ItemType.EMAIL] ?: return
        val username = viewModel.accountCreationInfo[ItemType.USERNAME] ?: return
        // The location item's coordinate supplies longitude and latitude; if it has none, both are
        // passed as null.
        val location = viewModel.items?.firstOrNull { item -> item.type == ItemType.LOCATION }

        // Records how far the chain got, so the error callback knows which request failed. It
        // changes only inside flatMap, that is, only after the previous request has emitted.
        var accountCreationStep = AccountCreationStep.UsernameCheck
        val register = Services.shared.arena.registerUser(name,
            email,
            password,
            username,
            location?.coordinate?.longitude,
            location?.coordinate?.latitude)

        val usernameCheck = Services.shared.arena.checkUsernameAvailability(username)

        val login = Services.shared.arena.sessionVia(
            Services
                .shared
                .arena
                .sessionSourceFor(LoginCredentials.Email(email, password)))

        // The order is username check, then registration, then login; each step is subscribed only
        // once the one before it succeeds.
        val flow =  usernameCheck.flatMap {
            accountCreationStep = AccountCreationStep.Register
            register
        }.flatMap {
            accountCreationStep = AccountCreationStep.Login
            login
        }

        val disposable = flow
            .withProgressDisplay(context)
            .subscribe({ session -> loginData?.proceedToWelcomeScreen(session) },
                { error ->
                    Services.shared.monitorService.endTrace(TraceName.accountCreation, Trace.Result.error(error))
                    // For example, a registration failure leaves the step at Register, which shows
                    // a plain alert.
                    registerAndLoginCallback(error, accountCreationStep)
                })
        disposable.disposeOnDestroyView()
    }

    /**
     * Handling account creation error
     */
    private fun registerAndLoginCallback(error: Throwable, accountCreationStep: AccountCreationStep) {
        when (accountCreationStep) {
            // finalStep = true means a taken username leads to a dialog instead of silently
            // filling in the suggestion.
            AccountCreationStep.UsernameCheck -> handleUsernameAvailabilityError(error, finalStep = true)
            AccountCreationStep.Register -> context?.alert(error)?.show()
            AccountCreationStep.Login -> handleLoginError(error)
        }
    }

    /**
     * Provides suggested username and enters it
     */
    private fun provideSuggestion() {
        // For example, "Anna-Lee Smith 2" is lowercased to "anna-lee smith 2" and stripped to
        // "annaleesmith2". Non-ASCII letters are removed too. A missing name gives "".
        viewModel.usernameSuggestion = viewModel.accountCreationInfo[ItemType.NAME]?.toLowerCase()?.replace("[^a-z0-9]".toRegex(), "") ?: ""

        // An empty suggestion sends no request and leaves the username page empty.
        if (viewModel.usernameSuggestion.isNotEmpty()) {
            checkUsernameAvailability(viewModel.usernameSuggestion)
        }
    }

    /**
     * Sends availability request to API
     */
    private fun checkUsernameAvailability(input: String) {
        val disposable = Services.shared.arena.checkUsernameAvailability(input)
            .withProgressDisplay(context)
            .subscribe({ setInput(true, true) },
                { error ->
                    Services.shared.monitorService.endTrace(TraceName.accountCreation, Trace.Result.error(error))
                    // finalStep = false: validation errors only put the suggestion into the page,
                    // without any dialog.
                    handleUsernameAvailabilityError(error, false)
                })
        disposable.disposeOnDestroyView()
    }

    /**
     * Handling validation error
     */
    private fun handleUsernameAvailabilityError(error: Throwable, finalStep: Boolean) {
        (error as? HttpValidationException)?.let {
            // Only HttpValidationException carries a responseCode and suggestions; any other error
            // is shown generically.
            handleErrorCases(it, finalStep)
        } ?: run {
            context?.showError(error)
        }
    }

    /**
     * Handling validation error depending on whether it is the final step
     */
    private fun handleErrorCases(error: HttpValidationException, finalStep: Boolean) {
        when (error.responseCode) {
            usernameNotUnique -> {
                // The server's first suggestion is used; with none, the suggestion is cleared.
                viewModel.usernameSuggestion = if (error.suggestions.isNotEmpty()) error.suggestions[0] else ""

                if(finalStep) {
                    // The positive button fills the suggestion into the current page, replacing
                    // its input, without moving pages.
                    context?.createDialog(
                        message = getString(R.string.accountCreation_usernameTakenDialogMessage),
                        title = getString(R.string.error_display_title),
                        negativeButtonText = getString(R.string.modal_display_cancel),
                        positiveButtonText = getString(R.string.accountCreation_suggest)) { setInput(false, true) }
                        ?.apply { setCancelable(true) }?.show()
                } else {
                    // With the defaults, the pager advances and the suggestion is passed without
                    // replacing the input.
                    setInput()
                }
            }
            else -> {
                if (finalStep) {
                    // On the final step, any other validation error disables the current page
                    // before the error is shown.
                    currentFragment?.disabledUI()
                    context?.showError(error)
                } else {
                    setInput()
                }
            }
        }
    }

    /**
     * Moves to the next page if needed and puts the username suggestion into the current page
     */
    private fun setInput(moveToNextPage: Boolean = true, replaceInput: Boolean = false) {
        // Every caller except the dialog button moves to the next page first, so the suggestion
        // reaches the page that becomes current.
        if (moveToNextPage) {
            requireView().findViewById<NonSwipeableViewPager>(R.id.accountCreationContainer_viewPager).next()
        }
        currentFragment?.setInput(viewModel.usernameSuggestion, replaceInput)
    }

    /**
     * Handles failure of login during a sign up.
     * Shows the error with an option to open the email login screen.
     */
    private fun handleLoginError(error: Throwable) {
        // The extra button on the error lets the user sign in with the email instead.
        context?.showError(error,
            getString(R.string.accountCreation_loginFailedDialogRightButton)) {
            openLoginWithEmailScreen()
        }
    }

    // endregion

    // region Email service

    /**
     * Sends email availability request to API
     */
    private fun checkEmailAvailability(email: String, type: ItemType) {
        val disposable = Services.shared.arena.checkEmailAvailability(email)
            .withProgressDisplay(context)
            .subscribe({ isAvailable ->
                if (!isAvailable) {
                    currentFragment?.disabledUI()
                    context?.createDialog(
                        message = getString(R.string.accountCreation_emailUsedMessage),
                        title = getString(R.string.error_display_title),
                        negativeButtonText = getString(R.string.modal_display_cancel),
                        positiveButtonText = getString(R.string.accountCreation_emailUsedRightButton)) {
                        openLoginWithEmailScreen()
                    }?.show()
                    // Returning here keeps the pager on the email page.
                    return@subscribe
                }

                requireView().findViewById<NonSwipeableViewPager>(R.id.accountCreationContainer_viewPager).next()
            },
                { error ->
                    context?.showError(error) { checkEmailAvailability(email, type) }
                })
        disposable.disposeOnDestroyView()
    }

    /**
     * Opens the email login screen
     */
    private fun openLoginWithEmailScreen() {
        // Pushed onto the stack navigator when one is found; otherwise nothing happens.
        getStackNavigator()?.pushFragment(LoginWithEmailFragment { LoginWithEmailFragment.ViewModel() })
    }

    // endregion

    // region Extra

    private fun previous() {
        requireView()
            .findViewById<NonSwipeableViewPager>(R.id.accountCreationContainer_viewPager)
            .post {
                // previous() returning false means the first page is showing, so the back press
                // goes to the activity.
                if(!requireView().findViewById<NonSwipeableViewPager>(R.id.accountCreationContainer_viewPager).previous()) {
                    // No previous available, go back
                    activity?.onBackPressed()
                }
            }
    }

    // endregion

    override fun onResume() {
        super.onResume()
        // The page listener fires only on page changes, so returning to this screen tracks the
        // current page here.
        currentFragment?.tryTrackAppear()
    }

    companion object {

        /**
         * Compared with HttpValidationException.responseCode to detect a username that is already
         * taken.
         */
        private const val usernameNotUnique = 450
    }

    /**
     * Obtained through ViewModelProviders, so the stored inputs and suggestion persist as long as
     * the provider keeps this model for the fragment.
     */
    private class ViewModel(
        var usernameSuggestion: String = "",
        val accountCreationInfo: MutableMap<ItemType, String> = mutableMapOf(),
        val items: List<ProfileCreationItem>?
    ): androidx.lifecycle.ViewModel()

    /**
     * Computed on every read and gives 350. In the formula above it is scaled by the fraction of
     * pages passed.
     */
    internal val maxProgress
        get() = 70 * 5

    /**
     * Progress value for the first page, position 0.
     */
    internal val initialProgress
        get() = 10
}
