package net.welvedor.loudly.ui.navigation.main

import com.dravalor.android.js.helpers.NavigationTarget

import net.welvedor.loudly.ui.components.discover.chartlist.ChartListFragment
import net.welvedor.loudly.ui.components.location.showLocationProfilesFragment
import net.welvedor.loudly.ui.components.share.BottomShareDialog
import net.welvedor.loudly.ui.components.share.ShareModel
import net.welvedor.loudly.ui.navigation.RecorderNavigator

class NavigationTargetHandler(private val mainTabFragment: MainTabNavigationFragment) {

    /**
     * Navigation code runs as an extension on the fragment, so its members are called directly in
     * the when branches.
     */
    fun navigate(target: NavigationTarget) =
        mainTabFragment.handleNavigation(target)

    private fun MainTabNavigationFragment.handleNavigation(target: NavigationTarget) {
        // Exhaustive over NavigationTarget; a new subtype that is not handled here breaks
        // compilation when the when is used as an expression result.
        when (target) {
            is NavigationTarget.VideoPlayer -> showVideoPlayer(target)
            is NavigationTarget.MediaListPlayer -> showMediaListPlayer(target)
            is NavigationTarget.MosaicView -> showMosaicFragment()
            is NavigationTarget.UserDetails -> showUserProfile(target.id, true)
            is NavigationTarget.VideoComments -> showVideoComments(target)
            is NavigationTarget.SongsForHashtag -> showSongsForHashtag(target.hashtagName)
            is NavigationTarget.ReportForm -> showReportForm(target)
            is NavigationTarget.LocationProfiles -> showLocationProfilesFragment(target)
            is NavigationTarget.SongDetails -> showSongDetails(target)
            is NavigationTarget.CrewDetails -> dismissAndShowCrewDetails(target.crewId)
            is NavigationTarget.UserProfile -> performBottomNavigationClick(BottomNavigationHandler.Tab.PROFILE)
            is NavigationTarget.ChartList -> showChartListFragment(target)
            is NavigationTarget.MediaPlayerRecorder -> RecorderNavigator(this).showRecorderIfPossible()
            is NavigationTarget.EditProfile -> showEditProfile()
            is NavigationTarget.BrowseLink -> showBrowseLink(target)
            is NavigationTarget.UploadMediaFlow -> showUploadMediaFlowContainer(target)
            is NavigationTarget.RecorderWithLinkedSong -> showRecorderWithLinkedSong(target)
            is NavigationTarget.ShareMedia -> showShareVideoDialog(target)
        }
    }

    private fun showChartListFragment(target: NavigationTarget.ChartList) {
        val stackNavigator = mainTabFragment.bottomNavigationHandler.currentStackNavigator()
        // Nothing is pushed when there is no current tab stack; sharedElements are passed along
        // for the transition.
        stackNavigator?.pushFragment(
                ChartListFragment.newInstance(
                    target.chartKey,
                    target.toolbarTitle,
                    target.showIndex
                ),
                target.sharedElements
        )
    }

    private fun showShareVideoDialog(target: NavigationTarget.ShareMedia) {
        // Skipped when the fragment is detached and has no context.
        val context = mainTabFragment.context ?: return
        val model = ShareModel.from(target)
        BottomShareDialog(context, model).show()
    }
}
