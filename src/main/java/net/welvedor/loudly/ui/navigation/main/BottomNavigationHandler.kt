/*
 * Runs the bottom tab bar of a main tab fragment. Each tab is a stack-navigating container
 * fragment, kept in the child fragment manager under the tab's name. It is created on the first
 * visit and only hidden or shown after that. A tap on a tab item goes through the selection
 * listener into the `currentSelectedTab` setter, which shows the matching container. The create
 * item opens a modal instead of switching tabs. Tapping the tab that is already active first tries
 * to return that tab to its root. The badge methods add or remove badges on the profile and crews
 * items.
 */
package net.welvedor.loudly.ui.navigation.main

import android.content.Context
import android.view.MenuItem
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.dravalor.android.js.navigation.modalPresenter
import net.welvedor.loudly.R
import net.welvedor.loudly.services.configuration.MucoEnvironment
import net.welvedor.loudly.ui.components.discover.DiscoverListFragment
import net.welvedor.loudly.ui.components.login.sessionProvider
import net.welvedor.loudly.ui.components.user.UserDetailsFragment
import net.welvedor.loudly.ui.components.user.UserProfileFragment
import net.welvedor.loudly.ui.navigation.CrewsFragment
import net.welvedor.loudly.ui.navigation.ExploreFragment
import net.welvedor.loudly.ui.navigation.StackNavigator
import net.welvedor.loudly.ui.navigation.StackNavigatorFragment
import net.welvedor.loudly.ui.navigation.create.CreateFragment
import net.welvedor.loudly.ui.navigation.getStackNavigator
import unnamed.activeMucoEnvironment

class BottomNavigationHandler(
    private val mainTabFragment: MainTabNavigationFragment,
    private val viewModel: MainNavigationViewModel
) {
    enum class Tab { HOME, DISCOVER, CREATE, CREWS, PROFILE }
    /**
     * Drives the tab switch. On reselection, a true result from handleBottomNavigationTabChange
     * means the stack was reset or the root handled the tap, so no switch happens. Otherwise the
     * same value is assigned again and updateUI shows the existing container again.
     */
    private var currentSelectedTab: Tab = Tab.HOME
        set(value) {
            if (field == value) {
                // If the Tab is already selected, handle possible reselection which might require
                // resetting current tab.
                if (handleBottomNavigationTabChange()) return
            }
            field = value
            updateUI()
        }

    /**
     * Adds the home container eagerly under the tag "HOME". A later updateUI for HOME finds it by
     * that tag and shows it instead of creating a second one.
     */
    fun createFragments() {
        mainTabFragment.childFragmentManager.switch(R.id.tabNavigation_container, {
            fragment(Tab.HOME, mainTabFragment)
        }, Tab.HOME.name)
    }

    fun initializeBottomTabs(view: View) {
        view.findViewById<BottomNavigationView>(R.id.tabNavigation_tabBar).elevation = 0f
        view.findViewById<BottomNavigationView>(R.id.tabNavigation_tabBar).itemIconTintList = null

        view.findViewById<BottomNavigationView>(R.id.tabNavigation_tabBar).setOnNavigationItemSelectedListener { item ->
            handleBottomNavigationChange(item)
            // The listener's result tells the bar whether to mark the item as selected. Returning
            // false for CREATE keeps the previous tab highlighted while the create modal is open.
            item.itemId.toTab() != Tab.CREATE
        }

        // Updates the presentation UI with selected tab
        updateUI()
    }

    fun currentFragment(): Fragment? = primaryNavigationFragment()
    fun currentStackNavigator(): StackNavigator? = primaryNavigationFragment()?.getStackNavigator()

    /**
     * Setting selectedItemId on the bar runs the same listener path as a user tap. If the view is
     * gone, nothing switches, but onCompletion still runs synchronously in every case.
     */
    fun performBottomNavigationClick(tab: Tab, onCompletion: (() -> Unit)?, shouldRefresh: Boolean) {
        if (currentSelectedTab != tab) {
            mainTabFragment.view?.findViewById<BottomNavigationView>(R.id.tabNavigation_tabBar)?.selectedItemId = tab.toItemId()
        } else if (shouldRefresh) {
            // A forced refresh of the same tab resets its stack and then always reapplies the
            // current tab, whatever the reset returned.
            handleBottomNavigationTabChange()
            updateUI()
        }

        onCompletion?.invoke()
    }

    private fun handleBottomNavigationChange(item: MenuItem) {
        when (item.itemId) {
            R.id.action_home,
            R.id.action_discover,
            R.id.action_crews,
            R.id.action_profile-> currentSelectedTab = item.itemId.toTab()
            R.id.action_create -> mainTabFragment.modalPresenter?.addModal(CreateFragment.newInstance())
        }
    }

    fun updateCrewNotification(hasActivity: Boolean) {
        updateBadgeStatusForId(R.id.action_crews, hasActivity)
    }

    /**
     * Despite the name, this overload only toggles the profile badge.
     */
    fun updateUI(hasPendingNotifications: Boolean) {
        updateBadgeStatusForId(R.id.action_profile, hasPendingNotifications)
    }

    private fun updateBadgeStatusForId(itemId: Int, shouldDisplayBadge: Boolean) {
        mainTabFragment.view?.findViewById<BottomNavigationView>(R.id.tabNavigation_tabBar)?.let {
            if (shouldDisplayBadge) {
                // When the view is not created, the `?.let` skips this, so badge changes made
                // before the view exists are lost.
                it.getOrCreateBadge(itemId)
            } else {
                it.removeBadge(itemId)
            }
        }
    }

    private fun updateUI() {
        mainTabFragment.childFragmentManager.switch(R.id.tabNavigation_container, {
            fragment(currentSelectedTab, mainTabFragment)
        }, currentSelectedTab.name)
    }

    /**
     * At both call sites, setup is mainTabFragment itself, which is also set as the container's
     * delegate.
     */
    private fun fragment(tab: Tab, setup: MainTabNavigationFragmentSetup): Fragment =
        StackNavigatorFragment().also {
            val rootFragment = rootFragment(tab, setup)
            it.delegate = mainTabFragment
            it.rootFragment = rootFragment
        }

    private fun rootFragment(tab: Tab, setup: MainTabNavigationFragmentSetup): Fragment =
        when (tab) {
            BottomNavigationHandler.Tab.HOME -> ExploreFragment { ExploreFragment.ViewModel() }.also {
                setup.prepareHome(it)
            }
            BottomNavigationHandler.Tab.DISCOVER -> DiscoverListFragment()
            BottomNavigationHandler.Tab.CREATE -> CreateFragment.newInstance()
            BottomNavigationHandler.Tab.CREWS -> CrewsFragment { CrewsFragment.ViewModel() }
            BottomNavigationHandler.Tab.PROFILE -> {
                // The alternative profile screen is used only on staging with the preference flag
                // set. Without a session, the user id passed is an empty string.
                if (activeMucoEnvironment() == MucoEnvironment.STAGING && isDevelopUserProfileEnabled()) {
                    val currentSession = mainTabFragment.sessionProvider?.session
                    UserProfileFragment.newInstance(
                        currentSession?.user?.identifier ?: "",
                        "",
                        ""
                    )
                } else {
                    UserDetailsFragment {
                        UserDetailsFragment.UserDetailsViewModel(
                            lifecycleCallback = viewModel,
                            shouldHandleTabSelection = true
                        )
                    }.apply {
                        val currentSession = mainTabFragment.sessionProvider?.session
                        user = currentSession?.user
                    }
                }
            }
        }

    private fun primaryNavigationFragment() = mainTabFragment.childFragmentManager.primaryNavigationFragment

    /**
     * Returns true when it consumed a reselection. If the top of the stack is not the root, the
     * stack is cleared back to the root. If the root is already shown and opts in, it handles the
     * tap itself. For example, reselecting HOME while a pushed detail screen is on top clears the
     * stack. The result is false when there is no primary fragment or navigator, when the root is
     * not a TabSelectedDelegate, or when the root declines.
     */
    private fun handleBottomNavigationTabChange(): Boolean {
        primaryNavigationFragment()
            ?.getStackNavigator()
            ?.let { stackNavigator ->
                val root = stackNavigator.rootFragment() as? TabSelectedDelegate
                root?.let {
                    if (it != stackNavigator.currentlyDisplayedFragment()) {
                        stackNavigator.clearNavigationStack()
                        return true
                    }

                    if (!it.shouldHandleTabSelection) return false

                    it.handleTabSelection()
                    return true
                }
            }

        return false
    }

    private fun Tab.toItemId(): Int = when(this) {
        Tab.HOME -> R.id.action_home
        Tab.DISCOVER -> R.id.action_discover
        Tab.CREATE -> R.id.action_create
        Tab.CREWS -> R.id.action_crews
        Tab.PROFILE -> R.id.action_profile
    }

    /**
     * Hides the current primary fragment, then adds or shows the target in the same transaction.
     * If the target is already primary, hide and show cancel out. The synchronous commit updates
     * primaryNavigationFragment at once, so currentFragment sees the new tab right after the call.
     * Allowing state loss lets this run after the state is saved, at the risk of losing the
     * change.
     */
    private fun FragmentManager.switch(containerId: Int, createNew: () -> Fragment, tag: String) {
        val transaction = this.beginTransaction()

        var fragment = this.findFragmentByTag(tag)
        this.primaryNavigationFragment?.let(transaction::hide)

        if (fragment == null) {
            fragment = createNew().also {
                transaction.add(containerId, it, tag)
            }
        } else {
            transaction.show(fragment)
        }

        transaction.setPrimaryNavigationFragment(fragment)

        // Optimize the operation
        transaction.setReorderingAllowed(true)
        transaction.commitNowAllowingStateLoss()
    }

    /**
     * Reads the activity's private preferences. It is false when the fragment has no activity or
     * the key is absent.
     */
    private fun isDevelopUserProfileEnabled(): Boolean =
        mainTabFragment.activity?.getPreferences(Context.MODE_PRIVATE)
            ?.getBoolean("net.welvedor.loudly.isDeveloperUserProfileEnabled", false)
            ?: false
}

/**
 * Maps menu item ids back to tabs. This is the inverse of toItemId, with unknown ids falling back
 * to HOME.
 */
private fun Int.toTab(): BottomNavigationHandler.Tab = when(this) {
    R.id.action_home -> BottomNavigationHandler.Tab.HOME
    R.id.action_discover -> BottomNavigationHandler.Tab.DISCOVER
    R.id.action_create -> BottomNavigationHandler.Tab.CREATE
    R.id.action_crews -> BottomNavigationHandler.Tab.CREWS
    R.id.action_profile -> BottomNavigationHandler.Tab.PROFILE

    // Defaults to home when there is no matching item
    else -> BottomNavigationHandler.Tab.HOME
}
