/*
 * Shows one video upload as a RecyclerView cell and lets a MyTvUploadingPresenter decide which
 * state and progress it displays. bind builds a new presenter for the model, clears the views,
 * loads the thumbnail and sends clicks to the presenter. onShow and onHide attach and detach the
 * presenter, which then calls the show*State, updateProgress and cancelWithConfirmationDialog
 * methods. bind must run before onShow, onHide or any click, because the presenter is only set
 * there.
 */
package net.welvedor.loudly.uploads.ui.mytv

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.dravalor.android.js.extensions.setVisibility

import kotlinx.android.synthetic.main.my_tv_video_uploading_cell.view.*

import net.welvedor.loudly.ui.extensions.createDialog
import net.welvedor.loudly.ui.extensions.fadeOut
import net.welvedor.loudly.uploads.R
import net.welvedor.loudly.uploads.model.UserUploadModel
import net.welvedor.loudly.uploads.model.VideoUploadingUseCase

/**
 * Cell showing the progress of a video upload.
 */
class MyTvUploadingViewHolder(inflater: LayoutInflater, parent: ViewGroup) : RecyclerView.ViewHolder(inflater.inflate(R.layout.my_tv_video_uploading_cell, parent, false)), MyTvUploadingPresenter.View {

    /**
     * Reading this before the first bind throws UninitializedPropertyAccessException.
     */
    private lateinit var presenter: MyTvUploadingPresenter

    fun bind(model: UserUploadModel, videoUploadingUseCase: VideoUploadingUseCase) {
        // A recycled holder gets a new presenter for each item, and resetState clears whatever the
        // previous item's state left visible.
        presenter = MyTvUploadingPresenter(model, videoUploadingUseCase)
        resetState()
        Glide.with(itemView.context).load(model.thumbnailUrl)
                .placeholder(R.drawable.ic_song_image_default_square)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(itemView.videoCell_thumb)

        // Each listener reads the presenter field when it is clicked, so it reaches the presenter
        // from the latest bind.
        itemView.loadingCell_indicator.setOnClickListener { presenter.onProgressClick(itemView.context) }
        itemView.videoCell_cancel.setOnClickListener { presenter.onCancelClick() }
        itemView.loadingCell_error.setOnClickListener { presenter.onErrorClick() }
    }

    fun onShow() {
        presenter.onAttach(this)
    }

    fun onHide() = presenter.onDetach()

    override fun showWaitingState() {
        // Only the waiting state resets every view. The uploading and paused states change just
        // the title and the choice between progress text and pause icon.
        resetState()
        itemView.videoCell_title.text = itemView.resources.getString(R.string.waiting)
        updateProgressVisibility(true)
    }

    override fun showUploadingState() {
        itemView.videoCell_title.text = itemView.resources.getString(R.string.uploading)
        updateProgressVisibility(true)
    }

    override fun showPausedState() {
        itemView.videoCell_title.text = itemView.resources.getString(R.string.paused)
        updateProgressVisibility(false)
    }

    override fun showUploadFailedState() {
        itemView.videoCell_title.text = itemView.resources.getString(R.string.error_display_tryAgain)
        with(itemView) {
            loadingCell_progress.setVisibility(false)
            loadingCell_pause.setVisibility(false)
            loadingCell_indicator.setVisibility(false)
            loadingCell_error.setVisibility(true)
        }
    }

    override fun showUploadedState(videoName: String) {
        // Uses the failed state to hide the progress text, pause icon and indicator, then hides
        // the error icon too, leaving the thumbnail and the video name.
        showUploadFailedState()
        with(itemView) {
            loadingCell_error.setVisibility(false)
            videoCell_cancel.setVisibility(false)
            // resetState cancels this fade and restores the layer's alpha when the holder is
            // rebound.
            videoCell_gradientLayer.fadeOut(duration = 600)
            videoCell_title.text = videoName
        }
    }

    override fun cancelWithConfirmationDialog() {
        itemView.context.apply {
            createDialog(
                    getString(R.string.cancel_upload_question),
                    getString(R.string.hold_up),
                    getString(R.string.modal_display_cancel),
                    getString(R.string.modal_display_ok),
                    { presenter.onConfirmCancelClick(this) }
            ).show()
        }
    }

    /**
     * The progress text and pause icon are shown as opposites, and the error icon is hidden in
     * both cases.
     */
    private fun updateProgressVisibility(isVisible: Boolean) {
        itemView.loadingCell_progress.setVisibility(isVisible)
        itemView.loadingCell_pause.setVisibility(isVisible.not())
        itemView.loadingCell_error.setVisibility(false)
    }

    private fun resetState() {
        itemView.loadingCell_indicator.setVisibility(true)
        // A fade-out still running from the previous item would hide the layer again when it ends.
        itemView.videoCell_gradientLayer.animate().cancel()
        itemView.videoCell_gradientLayer.alpha = 1f
        itemView.videoCell_gradientLayer.setVisibility(true)
        itemView.videoCell_cancel.setVisibility(true)
        itemView.loadingCell_progress.text = ""
        itemView.loadingCell_indicator.progress = 0f
        updateProgressVisibility(true)
    }

    override fun updateProgress(progress: Float) {
        // The progress is a percentage. For example, 42.7 shows "42%" and animates the indicator
        // to 0.427.
        itemView.loadingCell_progress.text = "${progress.toInt()}%"
        itemView.loadingCell_indicator.progressAnimated(progress / 100)
    }
}
