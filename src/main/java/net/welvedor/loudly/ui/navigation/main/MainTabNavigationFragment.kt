/*
 * Hosts the main screen with bottom tabs and acts as the hub for navigation inside it. onCreate
 * sets the view model factory, then builds BottomNavigationHandler and its tab fragments;
 * onViewCreated attaches the tabs to the inflated layout, routes NavigatorHolder requests to
 * NavigationTargetHandler, and registers display and logout handlers on MainActivity. Mini player
 * lifecycle events are forwarded to MiniPlayerUIController. The extension functions in
 * NavigationTargetHandler reach this fragment's internal and injected members to push fragments
 * onto the current tab or show modals.
 */
package net.welvedor.loudly.ui.navigation.main

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment

import java.lang.ref.WeakReference

import javax.inject.Inject

import net.welvedor.loudly.R
import net.welvedor.loudly.di.Injectable
import net.welvedor.loudly.di.network.CommentsApiProvider
import net.welvedor.loudly.services.Services
import net.welvedor.loudly.ui.MainActivity
import net.welvedor.loudly.ui.components.login.sessionProvider
import net.welvedor.loudly.ui.components.miniplayer.MiniPlayerUIController
import net.welvedor.loudly.ui.components.user.NeverModalPushToStack
import net.welvedor.loudly.ui.extensions.LambdaFactory
import net.welvedor.loudly.ui.extensions.ViewModelPropertyDelegate
import net.welvedor.loudly.ui.helpers.LifecycleCallback
import net.welvedor.loudly.ui.helpers.NavigatorHolder
import net.welvedor.loudly.ui.navigation.ExploreFragment
import net.welvedor.loudly.ui.navigation.RecorderNavigator
import net.welvedor.loudly.ui.navigation.getStackNavigator
import net.welvedor.loudly.ui.navigation.base.NavigationFragment
import net.welvedor.loudly.uploads.model.UploadStatusInfo

class MainTabNavigationFragment
    : NavigationFragment(),
    MainTabNavigationFragmentSetup,
    MainTabNavigationDelegate,
    MainActivity.LogoutHandler,
    LifecycleCallback,
    NeverModalPushToStack,
        Injectable {

    // Injected fields are first read in onViewCreated, and later by navigation and logout calls.
    @Inject lateinit var navigatorHolder: NavigatorHolder
    @Inject lateinit var commentsApiProvider: CommentsApiProvider
    @Inject lateinit var uploadStatusInfo: UploadStatusInfo

    // The shared mini player gets its session set from this fragment in onViewCreated.
    private val player = Services.shared.miniPlayer
    private val miniPlayerUiController = MiniPlayerUIController(player)

    private val viewModelFactory: LambdaFactory<MainNavigationViewModel> = LambdaFactory()
    // Resolved lazily through viewModelFactory, so makeViewModel must be assigned before the first
    // read; onCreate does this before building BottomNavigationHandler.
    private val viewModel: MainNavigationViewModel by ViewModelPropertyDelegate(viewModelFactory, MainNavigationViewModel::class.java)

    // Assigned in onCreate; internal so the navigation extension functions can push onto the
    // current tab's stack.
    internal lateinit var bottomNavigationHandler: BottomNavigationHandler
    // These handlers keep a reference to this fragment from construction onward.
    private val displayHandler = MainDisplayRequestHandler(this)
    private val navigationHandler = NavigationTargetHandler(this)
    internal val recorderNavigator = RecorderNavigator(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The WeakReference means a view model that outlives this fragment instance does not keep
        // it reachable.
        viewModelFactory.makeViewModel = { MainNavigationViewModel().apply { delegateSink = WeakReference(this@MainTabNavigationFragment) } }
        bottomNavigationHandler = BottomNavigationHandler(this, viewModel)
        // Tab fragments are created here, before any view exists; they are bound to the views only
        // at initializeBottomTabs in onViewCreated.
        bottomNavigationHandler.createFragments()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_tabbar, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bottomNavigationHandler.initializeBottomTabs(view)
        // Every navigation request sent through navigatorHolder from now on is dispatched by
        // NavigationTargetHandler.navigate.
        navigatorHolder.navigateAction = navigationHandler::navigate
        updateUIForNotificationStatus()
        miniPlayerUiController.onFragmentViewCreated(view)

        // This fragment must be hosted by MainActivity; any other host makes this cast throw.
        val mainActivity = context as MainActivity
        mainActivity.displayRequestHandler = displayHandler
        mainActivity.logoutHandler = this

        val sessionProvider = this.sessionProvider
        // The player's session becomes null when there is no session provider or no active
        // session.
        player.session = sessionProvider?.getSessionOrNull()
        val container = requireView().findViewById<CoordinatorLayout>(R.id.tabNavigation_mainContainer)
        uploadStatusInfo.subscribeToUpdates(container, this)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Passes only the request code and results on, so the recorder navigator can continue once
        // permission is granted.
        recorderNavigator.onRequestPermissionsResult(requestCode, grantResults)
    }

    override fun onDestroyView() {
        miniPlayerUiController.onFragmentViewDestroy()
        super.onDestroyView()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        miniPlayerUiController.onFragmentAttached(childFragmentManager)
    }

    override fun onDetach() {
        miniPlayerUiController.onFragmentDetach()
        super.onDetach()
    }

    override fun onResume() {
        super.onResume()
        miniPlayerUiController.onFragmentResume()
    }

    // MainTabNavigationDelegate
    override fun performBottomNavigationClick(tab: BottomNavigationHandler.Tab, onCompletion: (() -> Unit)?, shouldRefresh: Boolean) {
        bottomNavigationHandler.performBottomNavigationClick(tab, onCompletion, shouldRefresh)
    }

    override fun showBottomNavigation() {
        // requireView throws when there is no view; a layout without the tab bar returns quietly.
        val tabLayout = requireView().findViewById<View>(R.id.tabNavigation_tabLayout) ?: return
        // Setting the offset to 0 puts the tab bar back in its resting position, whatever offset
        // was applied before.
        tabLayout.translationY = 0f
    }

    // MainTabNavigationFragmentSetup
    override fun prepareHome(fragment: ExploreFragment) {
        // This registration is what makes the home fragment call onViewCreated(view, source)
        // below, which tells the display handler.
        fragment.lifecycleCallback = this
    }

    // LifecycleCallback
    override fun onViewCreated(view: View, source: Fragment) {
        displayHandler.onViewCreated(source)
    }

    // NeverModalPushToStack
    override fun showNeverModalPushToStack(fragment: Fragment, sender: Any?) {
        // Does nothing when no tab has a current stack navigator.
        bottomNavigationHandler.currentStackNavigator()?.pushFragment(fragment)
    }

    // LogoutHandler
    override fun logout() {
        // The upload state is reset on every call, even when there is no provider or no session.
        uploadStatusInfo.resetUploadState()
        val sessionProvider = this.sessionProvider ?: return
        // The provider's logout is reached only while a session exists.
        if (sessionProvider.getSessionOrNull() == null) {
            return
        }
        sessionProvider?.logout()
    }

    override fun onDidFragmentManagerHandleBackButtonPressed(): Boolean {
        // A fragment is popped only when the child back stack has entries and a stack navigator is
        // found.
        if (childFragmentManager.backStackEntryCount > 0 && getStackNavigator() != null) {
            getStackNavigator()?.popLastFragmentFromNavigationStack()
        }
        // The result is false in every case, including after a pop.
        return false
    }

    private fun updateUIForNotificationStatus() {
        // Both subscriptions are skipped when there is no session. With distinctUntilChanged, the
        // values true, true, false reach updateUI as only true, false.
        sessionProvider?.session?.onHasPendingInvitation
                ?.distinctUntilChanged()
                ?.subscribe { result ->
                    bottomNavigationHandler.updateUI(result)
                }
                ?.disposeOnDestroyView()

        // A null hasActivity is treated as false.
        sessionProvider?.session?.user?.onInfo
                ?.subscribe { userInfo ->
                    bottomNavigationHandler.updateCrewNotification(userInfo.hasActivity ?: false)
                }
                ?.disposeOnDestroyView()
    }
}
