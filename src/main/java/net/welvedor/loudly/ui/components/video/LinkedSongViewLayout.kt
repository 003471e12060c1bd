/*
 * Custom ConstraintLayout that inflates the linked-song layout into itself and acts as the
 * LinkedSongView of a LinkedSongPresenter. The caller hands a presenter to onAttach, which wires
 * the cover click to it and then attaches this view. Detaching from the window detaches the
 * presenter and drops the reference, which stops its subscriptions.
 */
package net.welvedor.loudly.ui.components.video

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.dravalor.android.js.mucoarena.entity.DisplayVariant
import com.dravalor.android.js.mucoarena.entity.MediaInfo
import kotlinx.android.synthetic.main.media_details_linked_song.view.mediaDetailsLinkedSongCover
import net.welvedor.loudly.R
import net.welvedor.loudly.ui.extensions.fallbackName
import net.welvedor.loudly.ui.extensions.loadImageWithPlaceholder
import net.welvedor.loudly.ui.extensions.setVisibility

class LinkedSongViewLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet
) : ConstraintLayout(context, attrs), LinkedSongView {

    private var presenter: LinkedSongPresenter? = null

    init {
        inflate(context, R.layout.media_details_linked_song, this)
    }

    /**
     * Clicks before a song has loaded do nothing, since the presenter only forwards a loaded song.
     */
    fun onAttach(presenter: LinkedSongPresenter) {
        this.presenter = presenter
        with(mediaDetailsLinkedSongCover) {
            setOnClickListener {
                presenter.onLinkedSongCoverClick()
            }
        }
        presenter.onAttach(this)
    }

    override fun onDetachedFromWindow() {
        presenter?.onDetach()
        presenter = null
        super.onDetachedFromWindow()
    }

    override fun updateSongInfo(mediaInfo: MediaInfo) {
        mediaDetailsLinkedSongCover.loadImageWithPlaceholder(mediaInfo.thumbnailUrl)
    }

    override fun updateVisibility(isVisible: Boolean) {
        setVisibility(isVisible)
    }

    /**
     * Loads the thumbnail into this image view through the Context extension, using the square
     * display variant's fallback name as the placeholder.
     */
    private fun ImageView.loadImageWithPlaceholder(imageUrl: String?) {
        context.loadImageWithPlaceholder(
            imageUrl,
            DisplayVariant.Square.fallbackName(),
            this
        )
    }
}
