/*
 * Android layout hosting the horizontal latest-releases list and acting as the presenter's View.
 * init must come first to connect the presenter and the adapter's click callback; loadData then
 * attaches the presenter, which pushes songs, loading state or hiding back through the View
 * methods. While attached to a window the list shows a shimmer placeholder until songs arrive or
 * the component is hidden, and detaching from the window detaches the presenter.
 */
package net.welvedor.loudly.mediaplayer.ui.discovercard.latestreleases

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dravalor.android.js.ui.HorizontalItemDecoration
import kotlinx.android.synthetic.main.discover_card_latest_releases.view.*
import net.welvedor.loudly.mediaplayer.R
import net.welvedor.loudly.mediaplayer.model.SongMediaModel

class DiscoverCardLatestReleasesView(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs), DiscoverCardLatestReleasesPresenter.View {

    /**
     * Must be set through init before loadData or a window detach, or accessing it throws.
     */
    private lateinit var presenter: DiscoverCardLatestReleasesPresenter

    private val latestReleasesAdapter = LatestReleasesAdapter()

    init {
        inflate(context, R.layout.discover_card_latest_releases, this)
    }

    fun init(presenter: DiscoverCardLatestReleasesPresenter) {
        this.presenter = presenter
        // The adapter's callback is lateinit, so this has to run before the list creates any item
        // holders.
        latestReleasesAdapter.onItemClicked = presenter::onItemClicked
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The decoration and the scroll listener are added on the first attach only.
        val isFirstAttach = latestReleases_items.itemDecorationCount == 0
        latestReleases_items.apply {
            // The adapter and a new layout manager are set on every attach, and the shimmer is
            // shown again until displaySongs or hideComponent hides it.
            adapter = latestReleasesAdapter
            if (isFirstAttach) addItemDecoration(HorizontalItemDecoration(R.dimen.latest_release_divider))
            layoutManager = LinearLayoutManager(this.context, RecyclerView.HORIZONTAL, false)
            showShimmerAdapter()
        }
        if (isFirstAttach) addOnScrollListener()
    }

    fun loadData() {
        presenter.onAttach(this)
    }

    private fun addOnScrollListener() {
        latestReleases_items.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                (recyclerView.layoutManager as? LinearLayoutManager)?.let {
                    // Runs on scroll state changes only, not on every scrolled pixel, so paging is
                    // checked when scrolling starts, settles or stops.
                    presenter.onRecyclerViewScrolled(it.itemCount, it.findLastVisibleItemPosition())
                }
            }
        })
    }

    override fun displaySongs(items: List<SongMediaModel>) {
        latestReleases_items.hideShimmerAdapter()
        latestReleasesAdapter.setData(items)
    }

    override fun scrollToPosition(position: Int) {
        // Posted to the list's message queue, so the scroll runs after the current call returns,
        // which lets the data just set in displaySongs be used first.
        latestReleases_items.post { latestReleases_items.smoothScrollToPosition(position) }
    }

    override fun toggleLoadingIndicatorVisibility(isVisible: Boolean) {
        latestReleasesAdapter.toggleLoadingCellVisibility(isVisible)
    }

    override fun hideProgressBar() {
        //not used by this view
    }

    override fun hideComponent() {
        latestReleases_items.hideShimmerAdapter()
        visibility = android.view.View.GONE
        // Tells the presenter the card's height changed after the list is gone.
        presenter.onUiHeightChanged()
    }

    override fun onDetachedFromWindow() {
        // The presenter removes its observers and drops this view before the framework detach
        // runs.
        presenter.onDetach()
        super.onDetachedFromWindow()
    }

}
