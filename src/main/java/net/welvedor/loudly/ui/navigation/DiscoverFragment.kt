/*
 * Builds the Discover tab: trending hashtags, top-ten weekly and monthly song chart previews, and
 * a video placeholder driven by an injected presenter and view model. onCreateView inflates the
 * layout and a separate search toolbar, publishes the toolbar through the navigation item's
 * subject, and attaches the chart previews and swipe-to-refresh. onViewCreated then attaches the
 * hashtag list, routes the view model's LiveData into the presenter and wires the see-all buttons.
 * The child fragments are fields created once per fragment instance, so refreshes always act on
 * those same objects. Search and see-all taps push new fragments onto the stack navigator, and
 * reselecting the tab either refreshes or scrolls back to the top.
 */
package net.welvedor.loudly.ui.navigation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.Observer

import com.dravalor.android.js.mucoclient.client.services.HashtagListSortType
import com.dravalor.android.js.mucoclient.client.services.HottestTimespan
import com.dravalor.android.js.mucoclient.client.services.PublicSongList
import com.dravalor.android.js.navigation.StackNavigationItem
import com.dravalor.android.js.navigation.StackNavigationItemProvider
import com.dravalor.android.js.stream.flowablestream.operators.take
import com.dravalor.android.js.utility.Optional
import com.dravalor.android.js.utility.asOptional

import io.reactivex.subjects.BehaviorSubject

import javax.inject.Inject

import kotlinx.android.synthetic.main.fragment_discover.*
import kotlinx.android.synthetic.main.fragment_discover.view.*
import kotlinx.android.synthetic.main.toolbar_discover_search_button.view.*

import net.welvedor.loudly.R
import net.welvedor.loudly.analytics.DiscoverTracker
import net.welvedor.loudly.analyticstracking.ui.AnalyticsComponentAssociated
import net.welvedor.loudly.di.Injectable
import net.welvedor.loudly.services.Services
import net.welvedor.loudly.tv.ui.video_list.LoudlyTvViewPresenter
import net.welvedor.loudly.tv.ui.video_list.TvVideoViewModel
import net.welvedor.loudly.ui.BaseFragment
import net.welvedor.loudly.ui.components.discover.DiscoverSearchFragment
import net.welvedor.loudly.ui.components.hashtag.HashtagListFragment
import net.welvedor.loudly.ui.components.song.SongChartListFragment
import net.welvedor.loudly.ui.components.song.SquareSongStreamFragment
import net.welvedor.loudly.ui.extensions.replaceIfNeeded
import net.welvedor.loudly.ui.navigation.main.TabSelectedDelegate

class DiscoverFragment :
    BaseFragment(),
    StackNavigationItemProvider,
    TabSelectedDelegate,
    AnalyticsComponentAssociated,
    Injectable {

    /**
     * Chooses which full chart a see-all tap opens; openChartOverviewFragment maps WEEK to
     * LAST_WEEK and any other value to LAST_MONTH.
     */
    enum class ChartOverviewPeriod(val index: Int) {
        WEEK(0),
        MONTH(1)
    }

    /**
     * Both are lateinit, so they must be injected before onViewCreated, where
     * subscribeToDataUpdate first reads them; earlier access throws.
     */
    @Inject lateinit var presenter: LoudlyTvViewPresenter
    @Inject lateinit var viewModel: TvVideoViewModel

    /**
     * Starts as Optional.None and receives the inflated search toolbar in onCreateView; being a
     * BehaviorSubject, a later subscriber still gets the latest toolbar.
     */
    private val stackNavigationItem: StackNavigationItem = StackNavigationItem(
        toolbarLayout = BehaviorSubject.createDefault(Optional.None)
    )
    override fun getStackNavigationItem() = stackNavigationItem
    /**
     * Built with the fragment, so the trending hashtag stream is set up once per instance, with
     * nested scrolling turned off.
     */
    private val hashtagListFragment = HashtagListFragment().apply {
        isNestedScrollingEnabled = false
        stream = Services.shared.arena.hashtags(HashtagListSortType.trending)
    }

    override fun getDefaultAnalyticsComponentName() = "Discover"

    /**
     * Each call captures its timespan, so song taps in the weekly and monthly previews are tracked
     * with their own timespan; the stream is cut to the first 10 songs and cells show their
     * indexes.
     */
    private fun squareSongStreamFragment(timespan: HottestTimespan) =
        SquareSongStreamFragment {
            SquareSongStreamFragment.ViewModel(
                shouldShowCellIndexes = true,
                onSongClickListener = { tracker.onSongClickListener(it, timespan) }
            )
        }.apply {
            stream = hottestChartStream(timespan).take(10)
        }

    private val weeklyChartsList = squareSongStreamFragment(HottestTimespan.LAST_WEEK)
    private val monthlyChartsList = squareSongStreamFragment(HottestTimespan.LAST_MONTH)

    /**
     * Song limit for the full chart opened by see all, against 10 in the previews.
     */
    private val maximumCharts = 100

    /**
     * Created on first access and then kept, so every listener here reports through the same
     * tracker.
     */
    internal val tracker: DiscoverTracker by lazy {
        DiscoverTracker(this)
    }

    override val shouldHandleTabSelection: Boolean = true

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val rootView = inflater.inflate(R.layout.fragment_discover, container, false)
        // Inflated with a null parent, so it is not attached here; whoever observes the navigation
        // item's subject is left to show it. initView runs inside this block but only uses
        // rootView.
        inflater.inflate(R.layout.toolbar_discover_search_button, null).apply {
            stackNavigationItem.toolbarLayout.onNext(this.asOptional())

            initToolbarLayout(this)
            initView(rootView)
        }

        return rootView
    }

    override fun onResume() {
        super.onResume()
        tracker.onResume()
    }

    private fun initView(rootView: View) {

        childFragmentManager.replaceIfNeeded(R.id.discover_weeklyChartContainer, weeklyChartsList)
        childFragmentManager.replaceIfNeeded(R.id.discover_monthlyChartContainer, monthlyChartsList)
        // The refresh spinner is cleared right after the refresh is started, so it does not wait
        // for the streams to finish loading.
        rootView.discover_swipeToRefresh.setOnRefreshListener {
            refreshStreams()
            rootView.discover_swipeToRefresh.isRefreshing = false
        }
    }

    private fun refreshStreams() {
        hashtagListFragment.refresh()
        weeklyChartsList.refresh()
        monthlyChartsList.refresh()
    }

    /**
     * If the toolbar view or its button is missing, no listener is set; each tap builds a new
     * search fragment, and nothing is pushed when getStackNavigator returns null.
     */
    private fun initToolbarLayout(toolbarView: View?) {
        val searchButton: View? = toolbarView?.discover_searchButton
        searchButton?.setOnClickListener {
            val discoverSearchFragment = DiscoverSearchFragment {
                DiscoverSearchFragment.ViewModel()
            }
            (getStackNavigator())?.pushFragment(discoverSearchFragment)
        }
    }

    /**
     * Runs after onCreateView, so the synthetic view lookups and viewLifecycleOwner are available
     * here.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        displayChildFragments()
        subscribeToDataUpdate()
        addClickListeners()
    }

    private fun addClickListeners() {
        discover_weeklyChartSeeAll.setOnClickListener {
            openChartOverviewFragment(ChartOverviewPeriod.WEEK)
            tracker.trackChartListSeeAll(HottestTimespan.LAST_WEEK)
        }
        discover_monthlyChartSeeAll.setOnClickListener {
            openChartOverviewFragment(ChartOverviewPeriod.MONTH)
            tracker.trackChartListSeeAll(HottestTimespan.LAST_MONTH)
        }
    }

    private fun displayChildFragments() {
        childFragmentManager.replaceIfNeeded(R.id.discover_hashtagListContainer, hashtagListFragment)
    }

    private fun subscribeToDataUpdate() {
        initialisePresenter()
        // Bound to viewLifecycleOwner, so the observer is removed with the view and a recreated
        // view does not add a second one to the same view model.
        viewModel.data.observe(viewLifecycleOwner, Observer {
            presenter.handleData(it)
        })
        viewModel.startInitialLoad()
    }

    private fun initialisePresenter() {
        // The interaction callback is set before the placeholder attaches, so interactions are
        // tracked from the start.
        setupPresenterInteractionTracking(presenter)
        loudlyTvPlaceholder.onAttach(presenter)
    }

    private fun setupPresenterInteractionTracking(presenter: LoudlyTvViewPresenter) {
        presenter.onInteraction = { interaction ->
            when (interaction) {
                is LoudlyTvViewPresenter.Interaction.SeeAllClick -> {
                    tracker.trackLoudlyTvSeeAll()
                }
                is LoudlyTvViewPresenter.Interaction.LoudlyTvItemClicked -> {
                    tracker.trackLoudlyTvClickEvent(interaction.target, interaction.isFeatured)
                }
            }
        }
    }

    private fun hottestSongStream(timespan: HottestTimespan) = Services.shared.arena.songsFor(
        PublicSongList.HOTTEST(timespan)
    )

    private fun hottestChartStream(timespan: HottestTimespan) = hottestSongStream(timespan)

    /**
     * Timespans other than week and month get an empty title.
     */
    private fun toolbarTitle(timespan: HottestTimespan): String = when (timespan) {
        HottestTimespan.LAST_WEEK -> getString(R.string.discover_weeklyChartsTitle)
        HottestTimespan.LAST_MONTH -> getString(R.string.discover_monthlyChartsTitle)
        else -> ""
    }

    private fun headerCellTitle(timespan: HottestTimespan): String {
        val timeSpan: String = when (timespan) {
            HottestTimespan.LAST_WEEK -> getString(R.string.songChartList_headerCellTimespanWeek)
            HottestTimespan.LAST_MONTH -> getString(R.string.songChartList_headerCellTimespanMonth)
            else -> ""
        }
        // The week or month word is passed as the format argument of
        // songChartList_headerCellTitle; other timespans pass an empty string.
        return getString(R.string.songChartList_headerCellTitle, timeSpan)
    }

    private fun openChartOverviewFragment(period: ChartOverviewPeriod) {
        // For example, WEEK gives LAST_WEEK, so the pushed chart gets the weekly titles and the
        // hottest weekly songs capped at maximumCharts, 100.
        val timespan: HottestTimespan = if (period == ChartOverviewPeriod.WEEK) {
            HottestTimespan.LAST_WEEK
        } else {
            HottestTimespan.LAST_MONTH
        }
        val chartFragment = SongChartListFragment {
            SongChartListFragment.ViewModel(
                toolbarTitle(timespan),
                headerCellTitle(timespan)
            )
        }.apply {
            stream = hottestChartStream(timespan).take(maximumCharts)
        }
        (getStackNavigator())?.pushFragment(chartFragment)
    }

    // Refreshes when already scrolled to the top, otherwise scrolls back to the top.
    override fun handleTabSelection() {
        // requireView throws if no view exists; a missing discover_root simply ends the call.
        requireView().discover_root ?: return
        // A scrollY of 0 means the scroll view is already at the top, so reselecting the tab
        // refreshes instead of scrolling.
        if (requireView().discover_root.scrollY == 0) {
            refreshStreams()
        } else {
            requireView().discover_root.fling(0)
            requireView().discover_root.smoothScrollTo(0, 0)
        }
    }
}
