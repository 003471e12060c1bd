/*
 * Shows one chart as a paged song list with a placeholder shimmer, a toolbar title and an optional
 * header. Once the view exists, onViewCreated publishes the title, sets up the list and
 * pagination, adds the header, then observes the injected view model and starts the first load.
 * Every view model call is keyed by chartKey. toolbarTitle is either plain text or the name of a
 * HottestTimespan value; weekly and monthly names become localized titles and a header cell.
 */
package net.welvedor.loudly.ui.components.discover.chartlist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.transition.ChangeBounds
import androidx.transition.ChangeClipBounds
import androidx.transition.ChangeTransform
import androidx.transition.TransitionSet
import com.dravalor.android.js.mucoclient.client.services.HottestTimespan
import com.dravalor.android.js.navigation.StackNavigationItem
import com.dravalor.android.js.navigation.StackNavigationItemProvider
import com.dravalor.android.js.ui.HeaderViewDecoration
import com.dravalor.android.js.utility.asOptional
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_chart_list.view.chartList_list
import kotlinx.android.synthetic.main.listitem_grey_header_cell.view.greyHeaderCell_label
import net.welvedor.loudly.R
import net.welvedor.loudly.di.Injectable
import net.welvedor.loudly.di.ModuleScope
import net.welvedor.loudly.ui.components.discover.viewmodel.SongsListViewModel
import net.welvedor.loudly.ui.extensions.fromHtml
import net.welvedor.loudly.ui.helpers.PaginationScrollListener
import net.welvedor.loudly.ui.helpers.argument
import net.welvedor.loudly.uploads.ui.song.SongListAdapter

@ModuleScope
class ChartListFragment : Fragment(), Injectable, StackNavigationItemProvider {
    /**
     * Moves the shared element's bounds, transform and clip all at once when this fragment enters.
     */
    init {
        sharedElementEnterTransition = TransitionSet().apply {
            ordering = TransitionSet.ORDERING_TOGETHER
            addTransition(ChangeBounds())
            addTransition(ChangeTransform())
            addTransition(ChangeClipBounds())
        }
    }

    /**
     * Hosts read the toolbar title from this item; onViewCreated emits it on the item's title
     * stream.
     */
    private val stackNavigationItem: StackNavigationItem = StackNavigationItem()


    override fun getStackNavigationItem() = stackNavigationItem

    @Inject
    lateinit var songsListViewModel: SongsListViewModel

    /**
     * Kept as a field across view recreation, so onDestroyView detaches it from the old
     * RecyclerView.
     */
    private var listAdapter = SongListAdapter()

    /**
     * newInstance sets these three values before the fragment is shown.
     */
    private var chartKey: String by argument()
    private var toolbarTitle: String by argument()
    private var showIndex: Boolean by argument()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_chart_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        stackNavigationItem.title.onNext(extractToolbarTitle().asOptional())
        initRecyclerView()
        setHeaderCellTitle()
        subscribeToDataUpdate()
    }

    private fun extractToolbarTitle(): String {
        // For example, "LAST_WEEK" gives the weekly charts title. "Top Hits" is not a valid name,
        // so it maps to ALL_TIME and is shown unchanged. Any name other than LAST_WEEK or
        // LAST_MONTH, including "ALL_TIME", is shown as given.
        return when (asTimespan(toolbarTitle)) {
            HottestTimespan.LAST_WEEK -> getString(R.string.discover_weeklyChartsTitle)
            HottestTimespan.LAST_MONTH -> getString(R.string.discover_monthlyChartsTitle)
            else -> toolbarTitle
        }
    }

    private fun setHeaderCellTitle() {
        val title = when (asTimespan(toolbarTitle)) {
            HottestTimespan.LAST_WEEK -> getString(R.string.songChartList_headerCellTimespanWeek)
            HottestTimespan.LAST_MONTH -> getString(R.string.songChartList_headerCellTimespanMonth)
            else -> ""
        }

        // Any timespan other than week or month gives an empty title, so no header decoration is
        // added.
        if (title.isNotEmpty()) {
            val headerView = LayoutInflater.from(context)
                .inflate(R.layout.listitem_grey_header_cell, null)
            // The header is drawn by an item decoration, not an adapter row, so the song indices
            // and pagination are unaffected.
            view!!.chartList_list.addItemDecoration(HeaderViewDecoration(headerView))
            val headerTitleText = headerView.greyHeaderCell_label
            headerTitleText.text = getString(R.string.songChartList_headerCellTitle, title).fromHtml()
        }
    }

    /**
     * Needs the view from onCreateView, hence the non-null assertions.
     */
    private fun initRecyclerView() {
        view!!.chartList_list.apply {
            adapter = listAdapter
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            addOnScrollListener(
                PaginationScrollListener(
                    layoutManager as LinearLayoutManager,
                    {
                        // Runs whenever the scroll listener asks for more items, possibly before
                        // the first page has arrived.
                        songsListViewModel.loadNextPage(chartKey)
                    }
                )
            )
            showShimmerAdapter()
        }
    }

    private fun subscribeToDataUpdate() {
        songsListViewModel.userMediaData(chartKey)
            .observe(viewLifecycleOwner, Observer {
                // The shimmer is removed only while the RecyclerView's adapter is not listAdapter,
                // so later updates just refresh the data.
                if (view!!.chartList_list.adapter != listAdapter) view!!.chartList_list.hideShimmerAdapter()
                listAdapter.setData(it.mediaList, showIndex)
            })
        // The boolean it emits shows or hides the loading cell at the end of the list.
        songsListViewModel.loadingProgressData(chartKey)
            .observe(
                viewLifecycleOwner, Observer {
                    listAdapter.toggleLoadingCellVisibility(it)
                }
            )
        listAdapter.onItemClicked = {
            songsListViewModel.onItemClicked(it, chartKey)
        }

        // The observers above are attached before loading starts.
        songsListViewModel.startInitialLoad(chartKey)
    }

    private fun asTimespan(name: String): HottestTimespan {
        return try {
            HottestTimespan.valueOf(name)
        } catch (e: IllegalArgumentException) {
            HottestTimespan.ALL_TIME
        }
    }

    override fun onDestroyView() {
        view!!.chartList_list?.also {
            it.adapter = null
        }
        super.onDestroyView()
    }

    companion object {
        /**
         * showIndex defaults to true, so callers that omit it get an indexed list.
         */
        fun newInstance(chartKey: String, toolbarTitle: String, showIndex: Boolean = true): ChartListFragment {
            val b = ChartListFragment()
            b.chartKey = chartKey
            b.toolbarTitle = toolbarTitle
            b.showIndex = showIndex
            return b
        }
    }
}
