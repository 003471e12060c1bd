/*
 * Keeps the info card for one video in step with the shared view model. onAttach stores the view,
 * renders the video once and subscribes to interaction events, so PlayCount events render it
 * again. onDetach clears the subscriptions and the view, so later updates reach no view.
 */
package net.welvedor.loudly.tv.ui.details.component

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo

import net.welvedor.loudly.tv.model.VideoModel
import net.welvedor.loudly.tv.ui.video_list.InteractionEvent
import net.welvedor.loudly.tv.ui.video_list.TvVideoViewModel
import net.welvedor.loudly.ui.helpers.HashtagHelper

class DiscoverCardVideoInfoPresenter(
    private var videoId: String,
    private val viewModel: TvVideoViewModel,
    private val actions: DiscoverCardActions
) {

    private var view: DiscoverCardVideoInfoView? = null
    private var disposables = CompositeDisposable()

    /**
     * The video is looked up on every read, so each render uses the view model's current data. A
     * null result leaves the view unchanged.
     */
    private val video: VideoModel?
        get() = viewModel.getVideoById(videoId)

    fun onAttach(view: DiscoverCardVideoInfoView) {
        this.view = view
        updateUI()
        addInteractionEventSubscription()
    }

    private fun addInteractionEventSubscription() {
        // Only PlayCount events trigger a new render; every other event is ignored.
        viewModel.interactionEvents.subscribe { interaction ->
            when (interaction) {
                is InteractionEvent.PlayCount -> updateUI()
                else -> {}
            }
        }.addTo(disposables)
    }

    private fun updateUI() {
        video?.let {
            view?.updateVideoInfo(it)
            updateDescription(it)
        }
    }

    private fun updateDescription(video: VideoModel) {
        val hashtags = HashtagHelper.hashtagLinks(video.description)
        view?.updateDescription(video.description, hashtags)
    }

    fun openHashTag(name: String) {
        actions.selectHashTag(name)
    }

    fun onDetach() {
        // clear, unlike dispose, leaves the container usable, so a later onAttach can subscribe
        // again.
        disposables.clear()
        view = null
    }

}
