/*
 * Drives a trivia view for one video. On attach it pushes the current trivia to the view and then
 * refreshes it whenever the view model emits a LikeTrivia event. On detach it drops the
 * subscription and the view. Like taps go through the view model rather than changing the view
 * directly.
 */
package net.welvedor.loudly.tv.ui.details.component

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.rxkotlin.addTo

import net.welvedor.loudly.tv.model.VideoModel
import net.welvedor.loudly.tv.ui.video_list.InteractionEvent
import net.welvedor.loudly.tv.ui.video_list.TvVideoViewModel

class DiscoverCardTriviaPresenter(private var videoId: String, private val viewModel: TvVideoViewModel) {
    private var view: DiscoverCardTriviaView? = null
    private var disposables = CompositeDisposable()

    /**
     * Looked up on every access, so it always reflects the view model's latest copy. A null result
     * makes each caller do nothing.
     */
    private val video: VideoModel?
        get() = viewModel.getVideoById(videoId)

    fun onAttach(view: DiscoverCardTriviaView) {
        this.view = view
        updateTriviaUI()
        addInteractionEventSubscription()
    }

    private fun addInteractionEventSubscription() {
        viewModel.interactionEvents
                .subscribe(Consumer {
                    when (it) {
                        is InteractionEvent.LikeTrivia -> updateTriviaUI()
                        else -> {}
                    }
                })
                .addTo(disposables)
    }

    fun onLikeButtonTapped() {
        video?.apply {

            if (trivia.isLiked) {
                viewModel.unlikeTrivia(videoId)
            } else {
                viewModel.likeTrivia(videoId)
            }
        }
    }

    private fun updateTriviaUI() {
        video?.apply {
            view?.updateVisibility(isVisible = trivia.title.isNotEmpty())
            view?.updateTrivia(trivia)
        }
    }

    fun onDetach() {
        // Unlike dispose, clear leaves the container usable, so a later onAttach can subscribe
        // again.
        disposables.clear()
        view = null
    }
}
