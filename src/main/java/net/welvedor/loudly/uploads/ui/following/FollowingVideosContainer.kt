/*
 * Shows a horizontal, paged strip of video items for one media key inside a list row, fed by two
 * LiveData streams from MediaListViewModel. bind stores the view model and navigator, starts the
 * initial load and moves both observers to the new key. Data updates go to onDataLoaded, which
 * shows or collapses the row and, on the first page or a key change, rewires click handlers and
 * the pagination scroll listener. Clicks navigate through the lazily held navigator, and analytics
 * events are built against a lazily created container. bind must run before any observer fires,
 * since uploadsViewModel is lateinit.
 */
package net.welvedor.loudly.uploads.ui.following

import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.dravalor.android.js.extensions.setVisibility
import com.dravalor.android.js.helpers.NavigationTarget
import com.dravalor.android.js.helpers.Navigator
import com.dravalor.android.js.ui.HorizontalItemDecoration
import com.mikelau.views.shimmer.ShimmerRecyclerViewX
import dagger.Lazy
import java.util.Locale
import net.welvedor.loudly.analyticstracking.AnalyticsService
import net.welvedor.loudly.analyticstracking.components.Container
import net.welvedor.loudly.analyticstracking.components.ContainerAction
import net.welvedor.loudly.analyticstracking.components.event
import net.welvedor.loudly.analyticstracking.ui.analyticsDefaultProvider
import net.welvedor.loudly.mediaplayer.model.UserVideoModel
import net.welvedor.loudly.mediaplayer.tracker.MediaPlayerEventTracker
import net.welvedor.loudly.mediaplayer.ui.UserMediaData
import net.welvedor.loudly.services.analytics.interaction
import net.welvedor.loudly.services.analytics.tryAddChild
import net.welvedor.loudly.services.analytics.tryTrack
import net.welvedor.loudly.ui.helpers.BaseViewHolder
import net.welvedor.loudly.ui.helpers.PaginationScrollListener
import net.welvedor.loudly.uploads.R
import net.welvedor.loudly.uploads.viewmodel.MediaListViewModel

class FollowingVideosContainer(
        override val view: View
) : BaseViewHolder(view) {

    private lateinit var uploadsViewModel: MediaListViewModel
    /**
     * showVideos and toggleLoadingIndicatorVisibility compare the list's current adapter with this
     * instance to decide what to do.
     */
    private val followingListAdapter = FollowingListAdapter()
    /**
     * Key of the data last wired by onDataLoaded; null until a list of two or more items arrives,
     * and while it is null item clicks track but do not navigate.
     */
    private var mediaKey: String? = null
    private var navigator: Lazy<Navigator>? = null
    /**
     * Key whose LiveData currently holds the two observers, kept so the next bind can detach them.
     */
    private var observedKey: String? = null
    /**
     * Both observers are stored as fields so the same instances can be removed later.
     */
    private val mediaDataObserver = Observer<UserMediaData<UserVideoModel>> { onDataLoaded(it) }
    private val loadingProgressObserver = Observer<Boolean> { toggleLoadingIndicatorVisibility(it) }
    /**
     * Kept so that a later wiring can remove this listener before adding its own.
     */
    private var scrollListener: PaginationScrollListener? = null

    init {
        with(itemView.findViewById<ShimmerRecyclerViewX>(R.id.followingVideosRecyclerView)) {
            adapter = followingListAdapter
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            addItemDecoration(HorizontalItemDecoration(R.dimen.margin_padding_size_medium))
            showShimmerAdapter()
        }
    }

    var parentContainer: Container? = null

    /**
     * The parent is read only on first access, so parentContainer must be set before the first
     * tracking call; assigning it later does not re-parent the container.
     */
    private val container by lazy {
        Container("FollowingVideosList").also {
            parentContainer?.let { parent ->
                parent.tryAddChild(it)
            }
        }
    }

    private val appearEvent by lazy {
        container?.let {
            it.event(ContainerAction.APPEAR)
        }
    }

    private val createVideoEvent by lazy {
        container?.interaction("createVideo")
    }

    fun bind(
            mediaKey: String,
            followersCount: Int,
            lifecycleOwner: LifecycleOwner,
            uploadsViewModel: MediaListViewModel,
            navigator: Lazy<Navigator>?
    ) {
        this.navigator = navigator
        this.uploadsViewModel = uploadsViewModel
        // The row is shown only for more than one follower, e.g. 1 collapses it; later data can
        // change this again.
        if (followersCount > 1) showContainerUI() else hideContainerUI()
        uploadsViewModel.startInitialLoad(mediaKey)
        // The observers of the previous bind are taken off first, so only this key's updates reach
        // the holder, once each, and the current data is delivered again.
        observedKey?.let { key ->
            uploadsViewModel.userMediaData(key).removeObserver(mediaDataObserver)
            uploadsViewModel.loadingProgressData(key).removeObserver(loadingProgressObserver)
        }
        observedKey = mediaKey
        uploadsViewModel.userMediaData(mediaKey)
                .observe(lifecycleOwner, mediaDataObserver)
        uploadsViewModel.loadingProgressData(mediaKey)
                .observe(lifecycleOwner, loadingProgressObserver)
    }

    private fun onDataLoaded(mediaData: UserMediaData<UserVideoModel>) {
        if (mediaData.mediaList.size > 1) {
            // Handlers are rewired only on page 1 or when the key changes; page 2 for the same
            // key, for example, goes straight to showVideos.
            if (mediaData.currentPage == 1 || mediaKey != mediaData.mediaKey) {
                mediaKey = mediaData.mediaKey
                showContainerUI()
                initActions(
                    onItemClicked = { onItemClicked(it) },
                    loadMoreItemsAction = { uploadsViewModel.loadNextPage(mediaData.mediaKey) }
                )
            }
            showVideos(mediaData.mediaList)
        } else {
            hideContainerUI()
        }
    }

    private fun onItemClicked(itemModel: UserVideoModel) {
        // The watch event is tracked before the key check, so it is tracked even when no
        // navigation follows.
        trackShowVideoEvent()
        // Navigation uses the wired key, not observedKey, so it follows the data actually shown.
        mediaKey?.let { mediaKey ->
            navigator
                    ?.get()
                    ?.navigate(
                            NavigationTarget.MediaListPlayer(
                                    mediaKey,
                                    itemModel.id,
                                    itemModel.type.toUpperCase(Locale.ROOT)
                            )
                    )
        }
    }

    private fun initActions(
            onItemClicked: (UserVideoModel) -> Unit,
            loadMoreItemsAction: () -> Unit
    ) {
        followingListAdapter.onItemClicked = onItemClicked
        followingListAdapter.onCreateVideoClicked = { openCreateMedia() }
        with(itemView.findViewById<ShimmerRecyclerViewX>(R.id.followingVideosRecyclerView)) {
            // The layout manager set in init is a LinearLayoutManager, so this cast holds. The
            // loader captures the key from the data that triggered wiring, and replaces the
            // listener of an earlier wiring.
            scrollListener?.let { removeOnScrollListener(it) }
            scrollListener = PaginationScrollListener(layoutManager as LinearLayoutManager, loadMoreItemsAction)
                .also { addOnScrollListener(it) }
        }
    }

    private fun openCreateMedia() {
        tryTrackCreateVideo()
        navigator?.get()?.navigate(NavigationTarget.MediaPlayerRecorder)
    }

    private fun showVideos(videos: List<UserVideoModel>) {
        val recyclerView = itemView.findViewById<ShimmerRecyclerViewX>(R.id.followingVideosRecyclerView)
        when {
            // The shimmer is hidden only when the list's adapter is not followingListAdapter;
            // otherwise items are just replaced.
            recyclerView.adapter != followingListAdapter -> itemView.findViewById<ShimmerRecyclerViewX>(R.id.followingVideosRecyclerView).hideShimmerAdapter()
        }
        // The adapter receives a new mutable list rather than the LiveData's list itself.
        followingListAdapter.items = videos.toMutableList()
    }

    private fun toggleLoadingIndicatorVisibility(isVisible: Boolean) {
        val recyclerView = itemView.findViewById<ShimmerRecyclerViewX>(R.id.followingVideosRecyclerView)
        when {
            // Loading updates that arrive while another adapter is attached are dropped.
            recyclerView.adapter == followingListAdapter -> followingListAdapter.toggleLoadingCellVisibility(isVisible)
        }
    }

    private fun hideContainerUI() {
        itemView.setVisibility(false)
        // Height 0 together with hiding makes the row take no space in the parent list; the item
        // view must already have layout params.
        itemView.layoutParams.height = 0
    }

    private fun showContainerUI() {
        itemView.setVisibility(true)
        // WRAP_CONTENT restores the height that hideContainerUI zeroed.
        itemView.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
    }

    private fun getAnalytics(): AnalyticsService? =
        analyticsDefaultProvider?.analyticsService(this)

    /**
     * Called from outside this class; the appear event is built once and reused on each call.
     */
    fun tryTrackAppear() {
        getAnalytics()?.tryTrack(appearEvent)
    }

    private fun tryTrackCreateVideo() {
        getAnalytics()?.tryTrack(createVideoEvent)
    }

    private fun trackShowVideoEvent() {
        // The event returned by watchEvent is passed on to tryTrack only when analytics is
        // available.
        container?.let { container ->
                 MediaPlayerEventTracker.watchEvent(container, true)
        }?.let { event ->
            getAnalytics()?.tryTrack(event)
        }
    }
}
