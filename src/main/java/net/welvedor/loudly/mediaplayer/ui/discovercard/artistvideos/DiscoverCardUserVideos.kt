/*
 * Shows a horizontal, paged strip of user video thumbnails and serves as the passive View for
 * DiscoverCardUserVideosPresenter. The host calls init() with the presenter before the view is
 * attached, then calls loadData() to start observing. Attaching and detaching connect the
 * presenter to this view and disconnect it again. Scroll events send item counts to the presenter,
 * which decides when to fetch more pages. The presenter then pushes the title, items, loading
 * state and visibility back through the View methods.
 */
package net.welvedor.loudly.mediaplayer.ui.discovercard.artistvideos

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dravalor.android.js.extensions.setVisibility
import com.dravalor.android.js.ui.HorizontalItemDecoration

import net.welvedor.loudly.mediaplayer.R
import net.welvedor.loudly.mediaplayer.model.UserVideoModel

class DiscoverCardUserVideos(context: Context, attrs: AttributeSet)
    : ConstraintLayout(context, attrs), DiscoverCardUserVideosPresenter.View {

    private val userVideosAdapter = UserVideosAdapter()
    /**
     * Set only by init(). onAttachedToWindow, onDetachedFromWindow and loadData all read it, so
     * calling any of them first throws an uninitialized-property exception.
     */
    private lateinit var presenter: DiscoverCardUserVideosPresenter
    private var isRecyclerViewSetUp = false

    init {
        inflate(
                context,
                R.layout.discover_card_user_videos,
                this)
    }

    fun init(presenter: DiscoverCardUserVideosPresenter) {
        this.presenter = presenter
        // The adapter passes this callback into every item holder it creates, so it must be set
        // before the RecyclerView lays out items.
        userVideosAdapter.onItemClicked = presenter::onItemClicked
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The presenter receives this view before the list setup so it can set the title from the
        // provider's media type right away.
        presenter.onAttach(this)
        // This setup runs on the first attach only, so a view attached twice keeps a single item
        // decoration and a single scroll listener.
        if (!isRecyclerViewSetUp) {
            isRecyclerViewSetUp = true
            findViewById<RecyclerView>(R.id.userVideos_items).apply {
                adapter = userVideosAdapter
                addItemDecoration(HorizontalItemDecoration(R.dimen.latest_release_divider))
                layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            }
            addOnScrollListener()
        }
    }

    override fun onDetachedFromWindow() {
        // The presenter removes its forever-observers and clears its view reference here, so later
        // data changes no longer reach this detached view.
        presenter.onDetach()
        super.onDetachedFromWindow()
    }

    fun loadData() {
        presenter.loadData()
    }

    private fun addOnScrollListener() {
        findViewById<RecyclerView>(R.id.userVideos_items)
                .addOnScrollListener(object : RecyclerView.OnScrollListener() {

                    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                        super.onScrollStateChanged(recyclerView, newState)
                        (recyclerView.layoutManager as? LinearLayoutManager)?.let { layoutManager ->
                            val totalItemCount = layoutManager.itemCount
                            val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()

                            presenter.onRecyclerViewScrolled(totalItemCount, lastVisibleItemPosition)
                        }
                    }
                })
    }

    override fun updateComponentTitle(titleResId: Int) {
        findViewById<TextView>(R.id.userVideos_title).setText(titleResId)
    }

    override fun displayVideos(items: List<UserVideoModel>) {
        // The adapter gets its own mutable copy, so the presenter's list is left untouched.
        userVideosAdapter.items = items.toMutableList()
    }

    override fun hideProgressBar() {
        findViewById<ProgressBar>(R.id.userVideos_progress).setVisibility(false)
    }

    override fun toggleLoadingIndicatorVisibility(isVisible: Boolean) {
        userVideosAdapter.toggleLoadingCellVisibility(isVisible)
    }

    override fun hideComponent() {
        visibility = View.GONE
    }
}
