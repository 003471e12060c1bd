/*
 * Shows a shared song's cover, artist name and song name, plus a horizontal row of share actions.
 * onAttach wraps the entity in a SharedSongProvider and builds a new presenter around it and the
 * view's ShareActionsManager. It then attaches the view, so the presenter can call updateSongInfo
 * and showShareActions. Detaching from the window detaches and discards the presenter and clears
 * the manager's context. Because the presenter is discarded, onAttach must run again after each
 * detach.
 */
package net.welvedor.loudly.ui.components.media.discover_card.share

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dravalor.android.js.extensions.setVisibility
import com.dravalor.android.js.mucoarena.entity.DisplayVariant
import com.dravalor.android.js.mucoarena.entity.MediaEntity
import com.dravalor.android.js.ui.HorizontalItemDecoration
import com.dravalor.android.js.ui.RoundedCornersImageView
import net.welvedor.loudly.R
import net.welvedor.loudly.ui.components.media.discover_card.share.model.ShareSongAction
import net.welvedor.loudly.ui.components.media.discover_card.share.model.SharedSongModel
import net.welvedor.loudly.ui.components.media.discover_card.share.model.SharedSongProvider
import net.welvedor.loudly.ui.components.share.ShareActionsManager
import net.welvedor.loudly.ui.extensions.fallbackName
import net.welvedor.loudly.ui.extensions.loadImageWithPlaceholder

class DiscoverCardShareViewItem @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr),
    DiscoverCardShareView {

    private var presenter: DiscoverCardShareViewPresenter? = null
    private lateinit var sharedSongProvider: SharedSongProvider
    private val shareActionAdapter = ShareActionAdapter()
    /**
     * Created once per view and reused across attaches; its context is set only between onAttach
     * and detach.
     */
    private val shareActionsManager = ShareActionsManager()

    init {
        inflate(context, R.layout.discover_card_share_view, this)

        findViewById<RecyclerView>(R.id.shareView_shareActions).apply {
            adapter = shareActionAdapter
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            addItemDecoration(HorizontalItemDecoration(R.dimen.margin_padding_size_micro))
        }
    }

    fun onAttach(mediaEntity: MediaEntity) {
        // The context is set before the presenter is built, so the manager has one whenever the
        // presenter uses it.
        shareActionsManager.context = context
        sharedSongProvider = SharedSongProvider(mediaEntity)
        presenter = DiscoverCardShareViewPresenter(sharedSongProvider, shareActionsManager)
        presenter?.onAttach(this)
    }

    override fun onDetachedFromWindow() {
        presenter?.onDetach()
        // Dropping the presenter means share-action taps after detach are ignored.
        presenter = null
        shareActionsManager.context = null
        super.onDetachedFromWindow()
    }

    override fun updateSongInfo(model: SharedSongModel) {
        setVisibility(true)
        context.loadImageWithPlaceholder(
            model.thumbnailUrl,
            DisplayVariant.Square.fallbackName(),
            findViewById<RoundedCornersImageView>(R.id.shareView_songCover)
        )
        // The title view shows the artist name, and the description view shows the song name.
        findViewById<TextView>(R.id.shareView_songTitle).text = model.artistFullName
        findViewById<TextView>(R.id.shareView_songDescription).text = model.songName
    }

    override fun showShareActions(actions: List<ShareSongAction>) {
        // The listener reads presenter at tap time, so it follows a re-attach and does nothing
        // after detach.
        shareActionAdapter.onItemClicked = { presenter?.onShareActionClicked(it) }
        shareActionAdapter.setItems(actions)
    }

}
