/*
 * Fragment that shows Loudly TV videos in a two-column staggered grid, fed by an injected
 * TvVideoViewModel. onViewCreated sets the shared navigation item's title and colour, wires the
 * adapter and its scroll listener, and registers the LiveData observers. Only then does it start
 * the first load, so the first result already has observers. Scrolling near the end asks for the
 * next page. Tapping a video navigates to the video player.
 */
package net.welvedor.loudly.tv.ui.mosaic

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.dravalor.android.js.helpers.NavigationTarget
import com.dravalor.android.js.helpers.Navigator
import com.dravalor.android.js.navigation.StackNavigationItem
import com.dravalor.android.js.navigation.StackNavigationItemProvider
import com.dravalor.android.js.utility.asOptional
import javax.inject.Inject
import net.welvedor.interactions.MediaEntityType
import net.welvedor.loudly.di.Injectable
import net.welvedor.loudly.tv.R
import net.welvedor.loudly.tv.ui.video_list.TvVideoViewModel
import net.welvedor.loudly.tv.ui.video_list.TvVideos

internal class MosaicVideoFragment: Fragment(), Injectable, StackNavigationItemProvider {
    @Inject lateinit var viewModel: TvVideoViewModel

    @Inject lateinit var navigator: Navigator

    /**
     * The navigation container reads this item through getStackNavigationItem. Title and colour
     * changes reach it by pushing values into its subjects.
     */
    private val stackNavigationItem = StackNavigationItem()


    override fun getStackNavigationItem() = stackNavigationItem

    private val numberOfColumns = 2

    /**
     * The lambda reads navigator only when a video is tapped, after injection has set it. The
     * video id fills both of the first two arguments.
     */
    private val videosAdapter = MosaicVideoAdapter { video, _ ->
        navigator.navigate(
            NavigationTarget.VideoPlayer(
                video.id,
                video.id,
                MediaEntityType.LOUDLY_TV.name
            )
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) = inflater
        .inflate(R.layout.mosaic_video_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        stackNavigationItem.run {
            title.onNext(getString(R.string.loudly_tv).asOptional())
            backgroundColor.onNext(R.color.js_primary.asOptional())
        }
        setupRecyclerView()
        subscribeToDataUpdate()
        viewModel.startInitialLoad()
    }

    override fun onDestroyView() {
        // Resets the shared item's background to white when the view is torn down, undoing the
        // primary colour set in onViewCreated.
        stackNavigationItem.backgroundColor.onNext(R.color.js_white.asOptional())
        super.onDestroyView()
    }

    private fun setupRecyclerView() {
        // view!! holds here because this is only called from onViewCreated.
        view!!.findViewById<RecyclerView>(R.id.grid_container).run {
            layoutManager = StaggeredGridLayoutManager(
                numberOfColumns,
                StaggeredGridLayoutManager.VERTICAL
            )
            adapter = videosAdapter
            addOnScrollListener(
                object : RecyclerView.OnScrollListener() {
                    override fun onScrollStateChanged(
                        recyclerView: RecyclerView,
                        newState: Int
                    ) {
                        super.onScrollStateChanged(recyclerView, newState)
                        // Load the next page once the user is within 5 items of the end
                        (recyclerView.layoutManager as? StaggeredGridLayoutManager)?.let { gridLayoutManager ->
                            if (gridLayoutManager.itemCount - gridLayoutManager.findLastVisibleItemPositions(
                                    null
                                )[0] <= 5
                            ) {
                                // findLastVisibleItemPositions returns one position per column,
                                // and only the first is checked. For example, with 40 items and a
                                // last visible position of 36, 40 − 36 = 4 ≤ 5, so the next page
                                // is requested. Every scroll state change near the end repeats the
                                // call.
                                viewModel.loadNextPage()
                            }
                        }
                    }
                }
            )
        }
    }

    private fun subscribeToDataUpdate() {
        // Each emission replaces the adapter's whole list with a copy. Observing with
        // viewLifecycleOwner stops updates once the view is destroyed.
        viewModel.data.observe(viewLifecycleOwner , Observer<TvVideos> { videos ->
            videosAdapter.items = videos.videos.toMutableList()
        })
        // Each loading-progress value shows or hides the adapter's progress cell.
        viewModel.loadingProgress.observe(viewLifecycleOwner, Observer(videosAdapter::toggleLoadingCellVisibility))
    }
}
