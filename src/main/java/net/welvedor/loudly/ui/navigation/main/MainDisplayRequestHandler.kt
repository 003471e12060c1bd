/*
 * Turns DisplayRequestTarget requests into navigation calls on one MainTabNavigationFragment. It
 * acts only when that fragment has a session and its shouldDisplay accepts the target. Most
 * targets map straight to a show call or a bottom-tab click, but two need a follow-up on a
 * fragment whose view may not exist yet. Each of those is kept as a single pending RequestAction.
 * The home-tab action is applied at once if an ExploreFragment is already on top of the current
 * stack; otherwise the action waits until onViewCreated receives the matching fragment, and a
 * newer request overwrites any action still pending.
 */
package net.welvedor.loudly.ui.navigation.main

import androidx.fragment.app.Fragment

import net.welvedor.interactions.MediaEntityType
import net.welvedor.loudly.externalrequest.DisplayRequestTarget
import net.welvedor.loudly.ui.components.login.sessionProvider
import net.welvedor.loudly.ui.components.user.UserDetailsFragment
import net.welvedor.loudly.ui.navigation.ExploreFragment

class MainDisplayRequestHandler(private val mainTabFragment: MainTabNavigationFragment) :
    DisplayRequestHandler {

    // Pending action, applied once the matching fragment's view has been created
    private var currentAction: RequestAction? = null

    override fun display(target: DisplayRequestTarget) {
        handleDisplay(mainTabFragment, target)
    }

    private fun handleDisplay(mainTab: MainTabNavigationFragment, target: DisplayRequestTarget) {
        // Requests that arrive while the provider or its session is null are dropped, not queued,
        // and the session itself is passed on only to the comment list.
        mainTab.sessionProvider?.session?.let { session ->

            if (!mainTab.shouldDisplay(target)) return

            // CommentsOfVideo always uses the VIDEO comment type, and the three song and upload
            // targets share one details screen, told apart only by the MediaEntityType name
            // string.
            when (target) {
                is DisplayRequestTarget.Comments -> mainTab.showCommentList(
                    target.mediaId,
                    target.commentsId,
                    target.type,
                    session
                )
                is DisplayRequestTarget.CommentsOfVideo -> mainTab.showCommentList(
                    target.videoId,
                    target.selectedComments,
                    DisplayRequestTarget.CommentType.VIDEO,
                    session
                )
                is DisplayRequestTarget.Song -> mainTab.showMediaDetailsFragment(
                    target.id,
                    MediaEntityType.SONG.name
                )
                is DisplayRequestTarget.WebSong -> mainTab.showMediaDetailsFragment(
                    target.id,
                    MediaEntityType.WEB_UPLOAD_SONG.name
                )
                is DisplayRequestTarget.WebVideo -> mainTab.showMediaDetailsFragment(
                    target.id,
                    MediaEntityType.WEB_UPLOAD_VIDEO.name
                )
                is DisplayRequestTarget.User -> mainTab.showUserProfile(
                    target.id
                )
                is DisplayRequestTarget.Crew -> mainTab.showCrewDetailsFragment(
                    target.id
                )
                is DisplayRequestTarget.SongsOfHashtag -> mainTab.showSongsOfHashtag(
                    target.id
                )
                is DisplayRequestTarget.Invite -> openProfileAndShowCrewInvites(mainTab)
                is DisplayRequestTarget.Home -> mainTab.performBottomNavigationClick(BottomNavigationHandler.Tab.HOME)
                is DisplayRequestTarget.Following -> openHomeAndTab(
                    mainTab,
                    ExploreFragment.Tab.Following
                )
                is DisplayRequestTarget.Spotlight -> openHomeAndTab(
                    mainTab,
                    ExploreFragment.Tab.Spotlight
                )
                is DisplayRequestTarget.Trending -> openHomeAndTab(
                    mainTab,
                    ExploreFragment.Tab.Trending
                )
                is DisplayRequestTarget.Crews -> mainTab.performBottomNavigationClick(BottomNavigationHandler.Tab.CREWS)
                is DisplayRequestTarget.Discover -> mainTab.performBottomNavigationClick(BottomNavigationHandler.Tab.DISCOVER)
                is DisplayRequestTarget.Profile -> mainTab.performBottomNavigationClick(BottomNavigationHandler.Tab.PROFILE)
                is DisplayRequestTarget.Mosaic -> mainTab.showMosaicFragment()
                is DisplayRequestTarget.Recorder -> mainTab.recorderNavigator.showRecorderIfPossible()
            }
        }
    }

    /**
     * Applies and clears the pending action for the fragment whose view was just created. A
     * SelectHomeScreenTab action is cleared even if source is not an ExploreFragment, so it gets
     * one try. A DisplayCrewInviteList action returns early on any other fragment and stays
     * pending until a UserDetailsFragment arrives.
     */
    fun onViewCreated(source: Fragment) {
        currentAction?.let {
            when (it) {
                is RequestAction.DisplayCrewInviteList -> {
                    val userProfileFragment = (source as? UserDetailsFragment) ?: return
                    userProfileFragment.showOpenInvitesList()
                    userProfileFragment.lifecycleCallback = null
                }
                is RequestAction.SelectHomeScreenTab -> {
                    val homeFragment = source as? ExploreFragment
                    homeFragment?.selectTab(it.tab)
                }
            }
            currentAction = null
        }
    }

    /**
     * For example, Trending clicks HOME without refresh, stores SelectHomeScreenTab(Trending),
     * then tries it at once; if the tab cannot be selected yet, onViewCreated applies it later.
     */
    private fun openHomeAndTab(mainTab: MainTabNavigationFragment, tab: ExploreFragment.Tab) {
        mainTab.performBottomNavigationClick(BottomNavigationHandler.Tab.HOME, shouldRefresh = false)
        currentAction = RequestAction.SelectHomeScreenTab(tab)
        (currentAction as? RequestAction.SelectHomeScreenTab)?.let {
            tryPerformAction(mainTab, it)
        }
    }

    /**
     * The parameter shadows the field, so clearing needs this.currentAction. With no stack
     * navigator, no displayed fragment, or a non-Explore fragment on top, nothing runs and the
     * action stays pending.
     */
    private fun tryPerformAction(
        mainTab: MainTabNavigationFragment,
        currentAction: RequestAction.SelectHomeScreenTab
    ) {
        mainTab.bottomNavigationHandler.currentStackNavigator()?.let { stackNavigator ->
            stackNavigator.currentlyDisplayedFragment()?.let { fragment ->
                if (fragment is ExploreFragment) {
                    fragment.selectTab(currentAction.tab)
                    this.currentAction = null
                }
            }
        }
    }

    private fun openProfileAndShowCrewInvites(mainTab: MainTabNavigationFragment) {
        // Set before the click, which commits at once, so the profile view created in response
        // finds this action pending.
        currentAction = RequestAction.DisplayCrewInviteList
        mainTab.performBottomNavigationClick(BottomNavigationHandler.Tab.PROFILE)
    }

    enum class MediaType { SONG, VIDEO }
}
