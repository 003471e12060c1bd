/*
 * Shows the Discover screen as a vertical list with pull-to-refresh and a toolbar search button.
 * The injected presenter and view models are handed to an adapter in onCreate, so the adapter
 * outlives any single view. onViewCreated attaches that adapter, wires the refresh control and
 * observes the list view model, and onDestroyView detaches it. Item lists flow into the adapter's
 * setData. A loading flag of false stops the spinner.
 */
package net.welvedor.loudly.ui.components.discover

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.dravalor.android.js.navigation.StackNavigationItem
import com.dravalor.android.js.navigation.StackNavigationItemProvider
import com.dravalor.android.js.utility.asOptional

import javax.inject.Inject

import net.welvedor.loudly.R
import net.welvedor.loudly.di.Injectable
import net.welvedor.loudly.di.ModuleScope
import net.welvedor.loudly.tv.ui.video_list.LoudlyTvViewPresenter
import net.welvedor.loudly.tv.ui.video_list.TvVideoViewModel
import net.welvedor.loudly.ui.components.discover.viewmodel.SongsListViewModel
import net.welvedor.loudly.ui.navigation.getStackNavigator
import net.welvedor.loudly.ui.navigation.main.TabSelectedDelegate

@ModuleScope
class DiscoverListFragment :
    Fragment(), Injectable,
    StackNavigationItemProvider,
    TabSelectedDelegate {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var presenter: LoudlyTvViewPresenter

    @Inject
    lateinit var songsListViewModel: SongsListViewModel

    @Inject
    lateinit var tvVideoViewModel: TvVideoViewModel

    private lateinit var discoverListViewModel: DiscoverListViewModel

    /**
     * Created once in onCreate and reattached to each new RecyclerView, so its data survives view
     * recreation.
     */
    private var discoverAdapter: DiscoverAdapter? = null

    private val stackNavigationItem: StackNavigationItem = StackNavigationItem()


    override fun getStackNavigationItem() = stackNavigationItem

    override val shouldHandleTabSelection: Boolean
        get() = true

    // Reselecting the tab reloads when already at the top, otherwise scrolls back to the top
    override fun handleTabSelection() {
        val recyclerView = view!!.findViewById<RecyclerView>(R.id.discover_container)
        val swipeToRefresh = view!!.findViewById<SwipeRefreshLayout>(R.id.discover_swipeToRefresh)
        recyclerView?.let {
            if (it.computeVerticalScrollOffset() == 0) {
                // Turned on by hand because setting it programmatically does not fire the swipe
                // listener; the loadingProgress observer turns it off.
                swipeToRefresh.isRefreshing = true
                refreshStreams()
                return
            }
            recyclerView.smoothScrollToPosition(0)
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Fragment-scoped, so the same instance returns across view recreation; viewModelFactory
        // must already be injected here.
        discoverListViewModel = ViewModelProviders.of(this,viewModelFactory).get(DiscoverListViewModel::class.java)
        discoverAdapter = DiscoverAdapter(songsListViewModel, tvVideoViewModel, presenter)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_discover_new, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initToolbarLayout()

        requireView().findViewById<RecyclerView>(R.id.discover_container)
            .run {
                adapter = discoverAdapter
                layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            }
        initSwipeToRefresh()
        subscribeToDataUpdate()
    }

    override fun onDestroyView() {
        // Drops the RecyclerView's hold on the fragment-lived adapter before the view is torn
        // down.
        requireView().findViewById<RecyclerView>(R.id.discover_container)?.adapter = null
        super.onDestroyView()
    }

    private fun initSwipeToRefresh() {
        requireView().findViewById<SwipeRefreshLayout>(R.id.discover_swipeToRefresh)
            .run {
                setProgressBackgroundColorSchemeResource(R.color.colorSurface)
                setColorSchemeResources(R.color.colorOnSurface)
                // A swipe only requests a reload; the spinner stops once loadingProgress reports
                // false.
                setOnRefreshListener { refreshStreams() }
            }

    }

    private fun refreshStreams() {
        discoverListViewModel.requestReload()
    }

    private fun initToolbarLayout() {
        // Inflated without a parent because it is handed to the navigation item, not added to this
        // fragment's view.
        val inflater = LayoutInflater.from(context)
        val toolbarView = inflater
            .inflate(R.layout.toolbar_discover_search_button, null)

        // Emitted again on each view creation with the newly inflated toolbar.
        stackNavigationItem.toolbarLayout.onNext(toolbarView.asOptional())

        toolbarView.findViewById<LinearLayout>(R.id.discover_searchButton)
            .setOnClickListener {
                // A null navigator makes the tap do nothing.
                getStackNavigator()?.pushFragment(
                    DiscoverSearchFragment {
                        DiscoverSearchFragment.ViewModel()
                    }
                )
            }


    }

    private fun subscribeToDataUpdate() {
        discoverListViewModel.apply {
            // Observes with the view lifecycle, so a recreated view replaces the old observers.
            itemsData.observe(viewLifecycleOwner, Observer {
                discoverAdapter?.setData(it)
            })

            // Only false is acted on; showing the spinner is left to the swipe gesture or
            // handleTabSelection.
            loadingProgress.observe(viewLifecycleOwner, Observer {
                val isLoading = it
                if (!isLoading) {
                    requireView().findViewById<SwipeRefreshLayout>(R.id.discover_swipeToRefresh).isRefreshing =
                        isLoading
                }
            })
            // Runs on each view creation after the observers are attached; whether it loads again
            // is up to the view model.
            startInitialLoad()
        }
    }

}
