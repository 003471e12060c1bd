/*
 * Shows the like and comment buttons with their counts for one video, inflated into this layout.
 * On attach it hands itself to the injected presenter and wires the button taps back to it. The
 * presenter then calls updateCounts whenever the video changes, and detaching releases the
 * presenter.
 */
package net.welvedor.loudly.tv.ui.details

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.dravalor.android.js.extensions.setVisibility
import com.dravalor.android.js.helpers.roundFormatting

import net.welvedor.loudly.tv.R
import net.welvedor.loudly.tv.model.VideoModel

class VideoDetailsActionsViewItem @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0)
    : ConstraintLayout(context, attrs, defStyleAttr), VideoDetailsActionsView {

    init {
        inflate(context, R.layout.video_details_actions_layout, this)
    }

    /**
     * injectPresenter must be called before the view is attached or detached, or this property
     * throws on first access.
     */
    private lateinit var presenter: VideoDetailsActionsPresenter

    fun injectPresenter(presenter: VideoDetailsActionsPresenter) {
        this.presenter = presenter
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // In the layout editor the presenter is not attached, so no counts are loaded.
        if (!isInEditMode) {
            presenter.onAttach(this)
        }

        findViewById<ImageView>(R.id.likeButton).setOnClickListener { presenter.onLikeButtonTapped() }
        findViewById<ImageButton>(R.id.commentButton).setOnClickListener { presenter.onCommentButtonTapped() }
        // The share button is always hidden.
        findViewById<ImageButton>(R.id.shareButton).setVisibility(false)
    }

    override fun updateCounts(model: VideoModel) {
        // Both counts are shown as rounded, formatted text rather than raw numbers.
        findViewById<TextView>(R.id.likeCount).text = model.likesCount.roundFormatting()
        findViewById<TextView>(R.id.commentCount).text = model.commentsCount.roundFormatting()
        // The like button's selected state tracks whether the video is liked.
        findViewById<ImageView>(R.id.likeButton).isSelected = model.isLiked
    }

    override fun onDetachedFromWindow() {
        // The presenter is released before the view's own detach work runs.
        presenter.onDetach()
        super.onDetachedFromWindow()
    }
}
