/*
 * Backs the video action bar: onAttach subscribes to the provider's actions model, and updateUI
 * caches each emitted model and a comment event built from it before refreshing the view. Like,
 * comment and share taps act on that cache, so they do nothing until the first model arrives.
 * onDetach clears the subscription and drops the view.
 */
package net.welvedor.loudly.mediaplayer.ui.details

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import java.util.Locale

import net.welvedor.interactions.MediaEntityType
import net.welvedor.loudly.di.ModuleScope
import net.welvedor.loudly.mediaplayer.ui.MediaPlayerInteractionEvents
import net.welvedor.loudly.mediaplayer.ui.discovercard.DiscoverCardModelProvider

@ModuleScope
class VideoDetailsActionsPresenter(
        private val interactionEvents: MediaPlayerInteractionEvents,
        private val modelProvider: DiscoverCardModelProvider
) {

    private val disposables = CompositeDisposable()
    private var view: VideoDetailsActionsView? = null
    private var showCommentsEvent: MediaPlayerInteractionEvents.MediaPlayerUpdate.ShowComments? = null
    private var currentModel: VideoActionsModel? = null

    fun onAttach(view: VideoDetailsActionsView) {
        this.view = view
        modelProvider.actionsModel()
                .subscribe(::updateUI)
                .addTo(disposables)
    }

    fun onCommentButtonTapped() {
        showCommentsEvent?.let { interactionEvents.pushShowCommentsEvent(it) }
    }

    fun onLikeButtonTapped() {
        currentModel?.let { model ->
            val shouldLike = !model.isLiked
            // Asks for the opposite of the cached state: if isLiked is true, it sends false. The
            // view changes only when a new model reaches updateUI, not here.
            modelProvider.toggleLike(shouldLike, model.type)
        }
    }

    fun onShareVideo() {
        currentModel?.let { model ->
            val isVideo = !(model.type.toUpperCase(Locale.ROOT).let {
                it == MediaEntityType.WEB_UPLOAD_SONG.name || it == MediaEntityType.SONG.name
            })
            interactionEvents.pushShareVideo(model.videoId, model.artistName, model.album, isVideo)
        }
    }

    private fun updateUI(model: VideoActionsModel) {
        currentModel = model
        showCommentsEvent = MediaPlayerInteractionEvents.MediaPlayerUpdate.ShowComments(model.videoId, model.videoName, model.type)
        view?.updateCounts(model)
    }

    fun onDetach() {
        disposables.clear()
        view = null
    }
}
