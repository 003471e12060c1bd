/*
 * Shows a horizontal gallery of video assets and scrolls it to a position whenever a
 * GalleryItemShown event arrives on the shared discoverCardEvents stream. The owner calls updateUI
 * with the items, a click callback and the stream. The view hides itself on an empty list;
 * otherwise it fills the adapter and observes the stream until it is detached.
 */
package net.welvedor.loudly.tv.ui.details.component

import android.content.Context
import android.util.AttributeSet

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dravalor.android.js.extensions.setVisibility
import com.dravalor.android.js.ui.HorizontalItemDecoration

import net.welvedor.loudly.tv.R
import net.welvedor.loudly.tv.model.VideoAssetModel
import net.welvedor.loudly.tv.ui.video_list.DiscoverCardEvent

class DiscoverCardGalleryViewItem @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Kept only so the observer registered in updateUI can be removed on detach. It stays null if
     * updateUI has only ever received an empty list.
     */
    private var discoverCardEvents: LiveData<DiscoverCardEvent>? = null

    private val galleryAdapter = GalleryAdapter()

    /**
     * Ignores every other event type and passes the position straight to the RecyclerView.
     */
    private val itemShownObserver = Observer<DiscoverCardEvent> {
        if (it is DiscoverCardEvent.GalleryItemShown) {
            findViewById<RecyclerView>(R.id.galleryRecyclerView).smoothScrollToPosition(it.position)
        }
    }

    init {
        inflate(context, R.layout.discover_card_video_gallery, this)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        findViewById<RecyclerView>(R.id.galleryRecyclerView).apply {
            adapter = galleryAdapter

            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)

            addItemDecoration(HorizontalItemDecoration(dimenR = R.dimen.margin_padding_size_small_plus))
        }
    }

    fun updateUI(items: List<VideoAssetModel>, selectGalleryItem: (String) -> Unit, discoverCardEvents: LiveData<DiscoverCardEvent>) {
        if (items.isEmpty()) {
            setVisibility(false)
        } else {
            setVisibility(true)
            this.discoverCardEvents = discoverCardEvents

            galleryAdapter.itemClickAction = selectGalleryItem
            galleryAdapter.setItems(items)

            // observeForever ignores lifecycles, so the matching removal in onDetachedFromWindow
            // is required. LiveData also delivers its current value at once, so a GalleryItemShown
            // event that is already pending scrolls the gallery immediately.
            discoverCardEvents.observeForever(itemShownObserver)
        }
    }

    override fun onDetachedFromWindow() {
        discoverCardEvents?.removeObserver(itemShownObserver)
        super.onDetachedFromWindow()
    }
}
