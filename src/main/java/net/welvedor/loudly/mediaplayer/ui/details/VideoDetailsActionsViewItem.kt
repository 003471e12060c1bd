/*
 * Custom layout that renders the action bar. It inflates its children and needs injectPresenter
 * before it is attached to a window. It then forwards taps to the presenter and shows the counts
 * and like state from each model it receives.
 */
package net.welvedor.loudly.mediaplayer.ui.details

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.dravalor.android.js.helpers.roundFormatting

import net.welvedor.loudly.mediaplayer.R

class VideoDetailsActionsViewItem @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), VideoDetailsActionsView {

    init {
        inflate(context, R.layout.video_details_actions_layout, this)
    }

    private lateinit var presenter: VideoDetailsActionsPresenter

    fun injectPresenter(presenter: VideoDetailsActionsPresenter) {
        this.presenter = presenter
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Skipped in layout-editor previews so that no subscription starts there.
        if (!isInEditMode) {
            presenter.onAttach(this)
        }
        // Listeners are set again on every attach, and each call replaces the previous listener.
        findViewById<ImageView>(R.id.likeButton).setOnClickListener { presenter.onLikeButtonTapped() }
        findViewById<ImageButton>(R.id.commentButton).setOnClickListener { presenter.onCommentButtonTapped() }
        findViewById<ImageButton>(R.id.shareButton).setOnClickListener { presenter.onShareVideo() }
    }

    override fun updateCounts(model: VideoActionsModel) {
        findViewById<TextView>(R.id.likeCount).text = model.likeCount.roundFormatting()
        findViewById<TextView>(R.id.commentCount).text = model.commentCount.roundFormatting()
        findViewById<ImageView>(R.id.likeButton).isSelected = model.isLiked
    }

    override fun onDetachedFromWindow() {
        // The presenter is detached before super, which clears its subscription and view
        // reference, so no model is pushed into a view that has left the window.
        presenter.onDetach()
        super.onDetachedFromWindow()
    }
}
