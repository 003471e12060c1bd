/*
 * A ConstraintLayout that inflates the linked-song layout and serves as the presenter's
 * LinkedSongView. injectPresenter must run before the view is attached to a window, because
 * presenter is lateinit and onAttachedToWindow uses it at once. Attaching starts the load and
 * wires the cover and create-video clicks to the presenter, and detaching stops the presenter
 * before the framework detach. The cover image is loaded with Glide using a cross-fade and a
 * placeholder.
 */
package net.welvedor.loudly.mediaplayer.ui.details

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.dravalor.android.js.extensions.setVisibility
import com.dravalor.android.js.ui.RoundedCornersImageView
import net.welvedor.loudly.mediaplayer.R
import net.welvedor.loudly.mediaplayer.model.SongMediaModel

class LinkedSongViewLayout(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs), LinkedSongView {

    private lateinit var presenter: LinkedSongPresenter

    init {
        inflate(context, R.layout.video_details_linked_song_layout, this)
    }

    fun injectPresenter(presenter: LinkedSongPresenter) {
        this.presenter = presenter
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The view attaches itself, so presenter results can reach it as soon as they arrive.
        presenter.onAttach(this)
        findViewById<RoundedCornersImageView>(R.id.linkedSongCover).setOnClickListener {
            presenter.onLinkedSongCoverClick()
        }
        findViewById<ImageView>(R.id.linkedSong_createVideoButton).setOnClickListener {
            presenter.onCreateVideoButtonClick()
        }
    }

    override fun onDetachedFromWindow() {
        presenter.onDetach()
        super.onDetachedFromWindow()
    }

    override fun updateSongInfo(songModel: SongMediaModel) {
        val cover: RoundedCornersImageView = findViewById(R.id.linkedSongCover)
        cover.loadImageWithPlaceholder(songModel.thumbnailUrl)
    }

    override fun updateVisibility(isVisible: Boolean) {
        // Hides or shows this whole layout, cover and button together.
        setVisibility(isVisible)
    }

    private fun ImageView.loadImageWithPlaceholder(imageUrl: String) {
        // The placeholder shows until the image loads, and it stays shown if loading fails.
        Glide.with(context)
                .load(imageUrl)
                .transition(DrawableTransitionOptions.withCrossFade())
                .placeholder(R.drawable.ic_song_image_default_square)
                .into(this)
    }

}
