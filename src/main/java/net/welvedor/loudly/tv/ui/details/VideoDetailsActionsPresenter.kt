/*
 * Keeps a video's like count, comment count and liked state shown on its view in step with the
 * view model. It also turns like and comment taps into view-model calls. The video is looked up by
 * id on every use, so each action sees the latest state, and a missing video makes the action do
 * nothing.
 */
package net.welvedor.loudly.tv.ui.details

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo

import net.welvedor.loudly.tv.model.VideoModel
import net.welvedor.loudly.tv.ui.video_list.InteractionEvent
import net.welvedor.loudly.tv.ui.video_list.TvVideoViewModel

class VideoDetailsActionsPresenter(
        private val id: String,
        private val viewModel: TvVideoViewModel) {

    private var view: VideoDetailsActionsView? = null
    private val disposables = CompositeDisposable()

    private fun getVideoModel() = viewModel.getVideoById(id)

    fun onAttach(view: VideoDetailsActionsView) {
        this.view = view
        // The view is filled once right away, and later refreshes come from the subscription.
        getVideoModel()?.let { updateUI(it) }
        addInteractionEventSubscription()
    }

    private fun addInteractionEventSubscription() {
        viewModel.interactionEvents.subscribe { event ->
            if (event is InteractionEvent.LikeVideo || event is InteractionEvent.CommentUpdate) {
                getVideoModel()?.let { updateUI(it) }
            }
        }.addTo(disposables)
    }

    fun onCommentButtonTapped() {
        getVideoModel()?.let { viewModel.pushShowCommentsEvent(it) }
    }

    fun onLikeButtonTapped() {
        getVideoModel()?.let { videoModel ->
            if (videoModel.isLiked) {
                viewModel.unlikeVideo(id)
            } else {
                viewModel.likeVideo(id)
            }
        }
    }

    private fun updateUI(videoModel: VideoModel) {
        view?.updateCounts(videoModel)
    }

    fun onDetach() {
        // clear disposes the subscription but keeps the container usable, so a later onAttach can
        // subscribe again.
        disposables.clear()
        view = null
    }
}
