/*
 * Builds the home explore screen, which shows three stream lists (followed artists' songs,
 * trending videos and trending songs) as tabs inside a StickyTabsFragment. When the fragment
 * attaches, it gives the song lists their streams from the current session and attaches an
 * analytics container to each list. While its view exists, the screen hides the navigation
 * toolbar. It sets the tab titles and pager limit, and it tracks a list's appearance when that
 * list's tab is selected. Selecting the current tab again scrolls that list to the top, or
 * refreshes it if it is already at the top.
 */
package net.welvedor.loudly.ui.navigation

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import com.google.android.material.tabs.TabLayout
import com.dravalor.android.js.extensions.statusBarHeight
import com.dravalor.android.js.navigation.StackNavigationItem
import com.dravalor.android.js.navigation.StackNavigationItemProvider
import com.dravalor.android.js.utility.TraceName
import com.dravalor.android.js.utility.asOptional

import net.welvedor.loudly.R
import net.welvedor.loudly.analyticstracking.components.Container
import net.welvedor.loudly.analyticstracking.ui.AnalyticsComponentAssociated
import net.welvedor.loudly.analyticstracking.ui.analyticsComponent
import net.welvedor.loudly.analyticstracking.ui.tryTrackAppear
import net.welvedor.loudly.services.Services
import net.welvedor.loudly.services.analytics.tryAddChild
import net.welvedor.loudly.services.monitoring.facebook
import net.welvedor.loudly.services.monitoring.login
import net.welvedor.loudly.services.monitoring.sharedCredentials
import net.welvedor.loudly.ui.BaseFragment
import net.welvedor.loudly.ui.components.StickyTabsFragment
import net.welvedor.loudly.ui.components.login.sessionProvider
import net.welvedor.loudly.ui.components.medialist.MediaListFragment
import net.welvedor.loudly.ui.components.song.MixedSongStreamFragment
import net.welvedor.loudly.ui.components.song.SongPresentingStreamFragment
import net.welvedor.loudly.ui.components.song.SongStreamFragment
import net.welvedor.loudly.ui.components.stream.StreamRecyclerViewFragment
import net.welvedor.loudly.ui.extensions.LambdaFactory
import net.welvedor.loudly.ui.extensions.ViewModelPropertyDelegate
import net.welvedor.loudly.ui.extensions.replaceIfNeeded
import net.welvedor.loudly.ui.helpers.LifecycleCallback
import net.welvedor.loudly.ui.helpers.StreamListEventCallback
import net.welvedor.loudly.ui.navigation.main.TabSelectedDelegate
import net.welvedor.loudly.uploads.network.VideoListRepository

class ExploreFragment
    :
    BaseFragment()
    , StackNavigationItemProvider
    , StickyTabsFragment.LifecycledTabSetup
    , StickyTabsFragment.TabSelectionListener
    , StreamListEventCallback
    , TabSelectedDelegate
    , AnalyticsComponentAssociated {

    // Called at the end of onViewCreated with the view and this fragment; when null, nothing is
    // notified.
    var lifecycleCallback: LifecycleCallback? = null

    // Each index must match the list's position in songLists, the title set in onViewCreated and
    // the branch in fragmentAt.
    enum class Tab(val index: Int) {
        Following(0),
        Spotlight(1),
        Trending(2)
    }

    companion object {
        /**
         * Lets callers write ExploreFragment { ViewModel() }. The lambda is stored in the factory,
         * so it must be set before viewModel is first read.
         */
        operator fun invoke(init: () -> ViewModel) = ExploreFragment().also {
            it.viewModelFactory.makeViewModel = init
        }
    }

    class ViewModel : androidx.lifecycle.ViewModel() {
        val tabSetup = StickyTabsFragment.TabSetupMediator()
    }

    private val viewModelFactory = LambdaFactory<ViewModel>()
    // When the view model is provided, this fragment is made the sink of its tab setup mediator.
    private val viewModel: ViewModel by ViewModelPropertyDelegate(viewModelFactory, ViewModel::class.java) {
        it.tabSetup.sink = this
    }

    init {
        // The start-up traces end once the home screen is being built
        Services.shared.monitorService.endTrace(TraceName.login)
        Services.shared.monitorService.endTrace(TraceName.sharedCredentials)
        Services.shared.monitorService.endTrace(TraceName.facebook)
    }

    // The lambda reads viewModel, so running it also creates this fragment's view model. The tabs
    // start on the Following position.
    private val tabsFragment: StickyTabsFragment = StickyTabsFragment {
        val tabSetup = StickyTabsFragment.ViewModel(viewModel.tabSetup)
        tabSetup.selectedTab = Tab.Following.index
        tabSetup
    }

    private val stackNavigationItem = StackNavigationItem()
    override fun getStackNavigationItem() = stackNavigationItem

    // Pull-down reload is turned on for both song lists but not for the video list.
    private val followingSongList =
        MixedSongStreamFragment { SongPresentingStreamFragment.ViewModel(displayHeader = true) }
            .also { it.isReloadOnPullDownEnabled = true }
    private val trendingSongList =
        SongStreamFragment { SongPresentingStreamFragment.ViewModel() }
            .also { it.isReloadOnPullDownEnabled = true }
    private val trendingVideoList = MediaListFragment.newInstance(VideoListRepository.MediaListType.TRENDING_VIDEOS.type)

    // Builds a new list on each read. Its order defines pager positions: 0 following, 1 videos, 2
    // trending.
    private val songLists
        get() = listOf<BaseFragment>(followingSongList, trendingVideoList, trendingSongList)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // If there is no session provider or no session, both streams are set to null.
        trendingSongList.stream = sessionProvider?.session?.trendingSongs()
        followingSongList.stream = sessionProvider?.session?.songsOfFollowedArtists()

        // Runs at attach, before any view exists, so analytics components are assigned before the
        // lists can appear.
        setupAnalyticsForSongLists()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val layout = inflater.inflate(R.layout.fragment_explore, container, false)

        childFragmentManager.replaceIfNeeded(R.id.explore_songList, tabsFragment)

        return layout
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Titles are set by position and must follow the order of songLists.
        tabsFragment.tab(0).title = getString(R.string.explore_followingTab)
        tabsFragment.tab(1).title = getString(R.string.explore_videosTab)
        tabsFragment.tab(2).title = getString(R.string.explore_trendingTab)

        tabsFragment.tabSelectionListener = this

        // Hides the toolbar for as long as this view lives. onDestroyView shows it again.
        stackNavigationItem.toolbarVisibility.onNext(false.asOptional())

        val statusBar = view.findViewById<View>(R.id.explore_statusBar)
        // Sizes the spacer view to the device's status bar height so the content is drawn below
        // it.
        statusBar.layoutParams.height = view.context.statusBarHeight()

        lifecycleCallback?.onViewCreated(view, this)
    }

    override fun onDestroyView() {
        stackNavigationItem.toolbarVisibility.onNext(true.asOptional())
        super.onDestroyView()
    }

    override fun initLayout(view: View) {
        tabsFragment.connectFragments(view, null, songLists)
        // A limit of 2 keeps both neighbours of any page alive, so with three pages every list
        // stays loaded.
        view.findViewById<ViewPager?>(R.id.stickyTabs_tabContainer)?.offscreenPageLimit = 2
    }

    fun selectTab(tab: Tab) {
        tabsFragment.selectedTab = tab.index
    }

    // Returns null for any index outside the three tabs.
    private fun fragmentAt(tabIndex: Int): BaseFragment? {
        return when (tabIndex) {
            Tab.Following.index -> followingSongList
            Tab.Spotlight.index -> trendingVideoList
            Tab.Trending.index -> trendingSongList
            else -> null
        }
    }

    override fun onTabSelected(tab: TabLayout.Tab) {
        // Appearance is tracked here because setupAnalytics turns off tracking on resume for each
        // list.
        fragmentAt(tab.position)?.tryTrackAppear()
    }

    override val shouldHandleTabSelection = true
    override fun handleTabSelection() {
        val activeFragment = fragmentAt(tabsFragment.selectedTab)
        // This is null when the active fragment has no view or no such recycler view.
        val recycleView = activeFragment?.view?.findViewById<RecyclerView>(R.id.streamRecyclerView_refreshStreamContainer)

        // For example, an offset of 0 refreshes the list and an offset of 350 scrolls it back to
        // the top. If the recycler view is null, the comparison is false and the scroll call does
        // nothing. A fragment that is not a StreamRecyclerViewFragment is never refreshed.
        if (recycleView?.computeVerticalScrollOffset() == 0) {
            (activeFragment as? StreamRecyclerViewFragment<*>)?.refresh()
        } else {
            recycleView?.smoothScrollToPosition(0)
        }
    }

    //region AnalyticsComponentAssociated
    override fun getDefaultAnalyticsComponentName() = "Homescreen"

    private fun setupAnalyticsForSongLists() {
        setupAnalytics("Trending", trendingSongList)
        setupAnalytics("Videos", trendingVideoList)
        setupAnalytics("Following", followingSongList)
    }

    private fun setupAnalytics(name: String, songList: BaseFragment) {
        // If this fragment's component is not a Container, the new child is not attached to a
        // parent, but it is still given to the list.
        val container = this.analyticsComponent as? Container
        val onlyVideosContainer = Container(name)
        container?.tryAddChild(onlyVideosContainer)
        songList.analyticsComponent = onlyVideosContainer
        songList.shouldTryTrackAppearOnResume = false
    }
    //endregion
}
