/*
 * Shows the settings menu as a flat list and routes each tapped item to a browser page, a pushed
 * sub-screen, the problem report or logout. The settings sections are flattened into one list for
 * the adapter, which calls handleInteraction back on this fragment as its click handler. A view
 * model built from a caller-supplied lambda holds the session and keeps the latest user info from
 * the session's user stream, and the problem report reads it. Analytics keep a default "Settings"
 * container as parent on each resume, and logout records a click on a lazily attached interaction
 * before calling the activity's logout handler.
 */
package net.welvedor.loudly.ui.components.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dravalor.android.js.mucoarena.entity.UserInfo
import com.dravalor.android.js.mucoarena.session.Session
import com.dravalor.android.js.navigation.StackNavigationItem
import com.dravalor.android.js.navigation.StackNavigationItemProvider
import com.dravalor.android.js.utility.asOptional

import net.welvedor.loudly.R
import net.welvedor.loudly.analyticstracking.components.Container
import net.welvedor.loudly.analyticstracking.components.Interaction
import net.welvedor.loudly.analyticstracking.components.InteractionActions
import net.welvedor.loudly.analyticstracking.components.event
import net.welvedor.loudly.analyticstracking.ui.AnalyticsComponentAssociated
import net.welvedor.loudly.analyticstracking.ui.analytics
import net.welvedor.loudly.analyticstracking.ui.analyticsEnsureParentTracking
import net.welvedor.loudly.analyticstracking.ui.analyticsFindFirstContainer
import net.welvedor.loudly.ui.BaseFragment
import net.welvedor.loudly.ui.MainActivity
import net.welvedor.loudly.ui.adapters.SettingsAdapter
import net.welvedor.loudly.ui.components.login.sessionProvider
import net.welvedor.loudly.ui.components.settings.model.BaseSettingsItem
import net.welvedor.loudly.ui.components.settings.model.MainSettingsItem
import net.welvedor.loudly.ui.components.settings.model.SettingsPage
import net.welvedor.loudly.ui.components.settings.model.SettingsPageBuilder
import net.welvedor.loudly.ui.components.settings.model.SettingsSection
import net.welvedor.loudly.ui.components.user.BlockedUserListFragment
import net.welvedor.loudly.ui.extensions.LambdaFactory
import net.welvedor.loudly.ui.extensions.ViewModelPropertyDelegate
import net.welvedor.loudly.ui.extensions.showProblemReport
import net.welvedor.loudly.ui.navigation.getStackNavigator

// ----------------------------------------------------------------------------------------------------------------------------------------------------------
// SettingsListFragment : BaseFragment, StackNavigationItemProvider, SettingsClickHandler, AnalyticsComponentAssociated
// ----------------------------------------------------------------------------------------------------------------------------------------------------------
// Settings menu
// ----------------------------------------------------------------------------------------------------------------------------------------------------------
class SettingsListFragment : BaseFragment(), StackNavigationItemProvider, SettingsClickHandler, AnalyticsComponentAssociated {
    /**
     * Used as this fragment's analytics component name when no other is set.
     */
    override fun getDefaultAnalyticsComponentName() = "Select"

    // Fragments
    private val blockedUsersFragment = BlockedUserListFragment()

    // StackNavigationItemProvider
    private val stackNavigationItem: StackNavigationItem = StackNavigationItem()

    /**
     * Always returns the same instance, so the title set in onViewCreated reaches whoever holds
     * this item.
     */
    override fun getStackNavigationItem() = stackNavigationItem

    // Settings Page
    val page: SettingsPage? by lazy {
        // Lazy keeps the first result, including null. The first read comes from settingsItems in
        // onViewCreated, when the fragment is attached and context is set.
        context?.let { SettingsPageBuilder.buildSettingsPage(it) }
    }

    // Analytics Tracking
    private val analyticsDefaultParent by lazy {
        // Built once on first use, so each resume passes the same container as the default parent.
        Container("Settings")
    }
    /**
     * Parent tracking is set up before super.onResume runs the rest of the resume work.
     */
    override fun onResume() {
        analytics?.also {
            this.analyticsEnsureParentTracking(it, analyticsDefaultParent)
        }
        super.onResume()
    }

    /**
     * Built only on the first logout. The interaction is added as a child of the first container
     * found at that moment, and later logouts reuse it.
     */
    private val logOutInteraction by lazy {
        Interaction("logOut")?.apply {
            analyticsFindFirstContainer()?.addChild(this)
        }
    }

    // View Model
    private val viewModelFactory = LambdaFactory<ViewModel>()
    /**
     * The factory's makeViewModel is assigned by the companion invoke, and the view model is first
     * read in onCreate.
     */
    private val viewModel: ViewModel by ViewModelPropertyDelegate(viewModelFactory, ViewModel::class.java)
    /**
     * Keeps the session and the last user info received as an androidx ViewModel.
     */
    class ViewModel(
        val session: Session?
    ):  androidx.lifecycle.ViewModel() {
        // Stays null until the user info stream emits, so a problem report sent before that gets
        // null.
        var sessionUserInfo: UserInfo? = null
    }

    /**
     * Rebuilt on every read by joining each section's items in section order. If page is null the
     * list is empty.
     */
    private val settingsItems: List<BaseSettingsItem>
        get() {
            val items: MutableList<BaseSettingsItem> = mutableListOf()
            page?.also { page ->
                page.settingsSections.forEach { s: SettingsSection -> items.addAll(s.items) }
            }
            return items
        }
    // ------------------------------------------------------------
// Fragment Lifecycle
// ------------------------------------------------------------
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Each emission replaces the stored user info. If session, user or onInfo is null, nothing
        // is subscribed and nothing is disposed.
        viewModel.session?.user?.onInfo?.subscribe {
            this.viewModel.sessionUserInfo = it
        }?.also {
            // The subscription is handed over to be disposed through disposeOnDestroyView.
            it.disposeOnDestroyView()
        }
    }

    /**
     * Reuses the stream list layout, which holds the RecyclerView found in onViewCreated.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) = inflater.inflate(R.layout.fragment_stream_list, container, false)
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // requireView is safe here because onCreateView has already returned the view.
        with(requireView().findViewById<RecyclerView>(R.id.streamList_recyclerView)) {
            this.setHasFixedSize(true)
            this.layoutManager = LinearLayoutManager(context)
            // The adapter gets this fragment as the click handler and a list built at this moment.
            // Later changes to page don't reach it.
            this.adapter = SettingsAdapter(this@SettingsListFragment, this@SettingsListFragment.settingsItems)
        }

        // Sends the localized title as an Optional to the navigation item's title stream.
        stackNavigationItem.title.onNext(getString(R.string.settingsList_toolbarTitle).asOptional())
    }

// ------------------------------------------------------------
// Settings Interactions
// ------------------------------------------------------------
    override fun handleInteraction(item: BaseSettingsItem) {
        // Only MainSettingsItem is handled. Other item types do nothing.
        if (item is MainSettingsItem) {
            // Link entries push an in-app browser page with a localized title. Screen entries push
            // a new fragment each time. Locations without a branch fall through to else and do
            // nothing.
            when (item.interactionLocation) {
                MainSettingsItem.InteractionLocation.FOLLOW_INSTAGRAM -> {
                    val title = getString(R.string.settingsList_followUsOnInstagram)
                    val uri = "https://www.instagram.com/example-app/"
                    this.startBrowserIntent(uri, title)
                }

                MainSettingsItem.InteractionLocation.FOLLOW_TWITTER -> {
                    val title = getString(R.string.settingsList_followUsOnTwitter)
                    val uri = "https://twitter.com/example-app/"
                    this.startBrowserIntent(uri, title)
                }

                MainSettingsItem.InteractionLocation.FOLLOW_YOUTUBE -> {
                    val title = getString(R.string.settingsList_followUsOnYoutube)
                    val uri = "https://www.youtube.com/c/ExampleAppTV"
                    this.startBrowserIntent(uri, title)
                }

                MainSettingsItem.InteractionLocation.LIKE_US_FACEBOOK -> {
                    val title = getString(R.string.settingsList_LikeUsOnFacebook)
                    val uri = "https://www.facebook.com/example-app/"
                    this.startBrowserIntent(uri, title)
                }

                MainSettingsItem.InteractionLocation.SIGN_OUT -> {
                    // Analytics are recorded first, then the logout is handed to the activity.
                    logout()
                }

                MainSettingsItem.InteractionLocation.PRIVACY -> {
                    // If no stack navigator is found, the safe call skips the push and nothing
                    // happens.
                    getStackNavigator()?.pushFragment(SettingsPrivacyFragment())
                }

                MainSettingsItem.InteractionLocation.COMMUNITY_GUIDELINES -> {
                    val title = getString(R.string.settingsList_communityGuidelines)
                    val uri = "https://app-site.example/code-of-conduct"
                    this.startBrowserIntent(uri, title)
                }

                MainSettingsItem.InteractionLocation.TERMS_OF_USE -> {
                    val title = getString(R.string.settingsList_termsOfUse)
                    val uri = "https://app-site.example/terms"
                    this.startBrowserIntent(uri, title)
                }

                MainSettingsItem.InteractionLocation.REPORT_A_PROBLEM -> {
                    // Passes the cached user info and the session's user, and either may be null.
                    showProblemReport(viewModel.sessionUserInfo, viewModel.session?.user)
                }

                MainSettingsItem.InteractionLocation.DEVELOPER_SETTINGS -> {
                    getStackNavigator()?.pushFragment(SettingsDeveloperFragment())
                }

                MainSettingsItem.InteractionLocation.ABOUT_JAM_SOCIAL -> {
                    getStackNavigator()?.pushFragment(SettingsAboutFragment())
                }

                MainSettingsItem.InteractionLocation.MANAGE_BLOCK_LIST -> {
                    // Reuses the single fragment built with this one and refreshes its stream from
                    // sessionProvider, not from the view model's session, before each push.
                    blockedUsersFragment.stream = sessionProvider?.session?.blockedUsersListOfApiKey()
                    getStackNavigator()?.pushFragment(blockedUsersFragment)
                }

                else -> {}
            }
        }
    }

    // ----------------------------------------------------------------------------------------------------------------------------------------------------------
// Helper Functions
// ----------------------------------------------------------------------------------------------------------------------------------------------------------
// --------------------------------------------------------------------------------
// Log Out
// --------------------------------------------------------------------------------
    private fun logout() {
        // The click is tracked only when analytics exist and the interaction could be built. The
        // cast that follows requires the host to be MainActivity, and any other host throws
        // ClassCastException.
        analytics?.also { service ->
            logOutInteraction?.event(InteractionActions.CLICK)?.also {
                service.track(it)
            }
        }
        (context as MainActivity).logoutHandler?.logout()
    }

// --------------------------------------------------------------------------------
// Start Web Activity
// --------------------------------------------------------------------------------
    private fun startBrowserIntent(url: String, title: String) {
        // Does nothing when there is no stack navigator. Otherwise each call pushes a new browser
        // fragment for the url.
        getStackNavigator()?.pushFragment(
            BrowseLinkFragment.newInstance(
                url,
                title)
        )
    }
    companion object {
        /**
         * Lets callers write SettingsListFragment { ViewModel(session) }, which sets the view
         * model lambda before onCreate first reads the view model.
         */
        operator fun invoke(makeViewModel: () -> ViewModel): SettingsListFragment {
            return SettingsListFragment().apply {
                viewModelFactory.makeViewModel = makeViewModel
            }
        }
    }
}
