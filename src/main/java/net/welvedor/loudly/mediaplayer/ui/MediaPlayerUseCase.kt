/*
 * Coordinates a user's media list between the view model, the repository and the event channels.
 * It loads pages, records plays and writes the returned play counts back. It keeps comment counts
 * in step with post and delete updates, and deletes media with a close and a toast. All
 * subscriptions go into one CompositeDisposable that dispose() clears. Each
 * subscribeToCommentEvents call adds another subscription.
 */
package net.welvedor.loudly.mediaplayer.ui

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.rxkotlin.addTo

import net.welvedor.loudly.di.ModuleScope
import net.welvedor.loudly.mediaplayer.R
import net.welvedor.loudly.mediaplayer.model.MediaModel
import net.welvedor.loudly.mediaplayer.model.MediaRepository
import net.welvedor.loudly.mediaplayer.model.copyMediaModel
import net.welvedor.loudly.mediaplayer.model.updatedCommentsCount

@ModuleScope
class MediaPlayerUseCase<T : MediaModel> internal constructor(
        internal val viewModel: UserMediaViewModel<T>,
        private val repository: MediaRepository<T>,
        private val interactionEvents: MediaPlayerInteractionEvents,
        private val discoverCardEventsForwarder: DiscoverCardEventForwarder
) {
    /**
     * Set by getUserMediaById; once set, it replaces userId as the key for comment count updates.
     */
    private var mediaKey: String? = null
    private var disposables = CompositeDisposable()

    /**
     * Starts the initial load and returns userMediaData(userId); the result of startInitialLoad is
     * not used.
     */
    internal fun loadUserMedia(userId: String) =
            viewModel.startInitialLoad(userId).let { userMediaData(userId) }

    internal fun userMediaData(userId: String) =
            viewModel.userMediaData(userId)

    fun onPlayMedia(userId: String, position: Int) {
        val userMediaData = viewModel.userMediaData(userId).value ?: return
        // Entries with an empty id are dropped first, so position indexes the filtered list;
        // missing data or a null list ends the call.
        val mediaList = userMediaData.mediaList?.filter { it.id.isNotEmpty() } ?: return

        // Load the next page when playback gets close to the end of the list
        if (position + UserMediaViewModel.NEXT_PAGE_LOAD_POINT >= mediaList.size) {
            viewModel.loadNextPage(userId)
        }
        // An out-of-range position returns only after any next-page request has been made.
        val videoModel = mediaList.getOrNull(position) ?: return

        // Errors are ignored; on success the new play count replaces the model in the list stored
        // under userId.
        repository.playMedia(videoModel.id, videoModel.type)
                .subscribe({ newCount ->
                    updatePlayCount(userId, videoModel, newCount.playCount)
                }, {})
                .addTo(disposables)
    }

    private fun updatePlayCount(mediaKey: String, videoModel: T, newPlayCount: Int) {
        val updatedVideo = videoModel.copyMediaModel(newPlayCount) as T
        viewModel.updateUserMediaModel(mediaKey, videoModel, updatedVideo)
    }

    fun subscribeToCommentEvents() {
        interactionEvents.mediaPlayerUpdates.subscribe {
            when (it) {
                is MediaPlayerInteractionEvents.MediaPlayerUpdate.Delete -> {
                    // Delete passes true and Post false to updatedCommentsCount; other update
                    // types are ignored.
                    updateCommentsCount(it.userId, it.videoId, true)
                }
                is MediaPlayerInteractionEvents.MediaPlayerUpdate.Post -> {
                    updateCommentsCount(it.userId, it.videoId, false)
                }
                else -> {}
            }
        }.addTo(disposables)
    }

    private fun updateCommentsCount(userId: String, videoId: String, isDeleted: Boolean) {
        val key = mediaKey ?: userId
        // If no media matches videoId under the key, nothing changes.
        viewModel.findUserMedia(key, videoId)?.let { media ->
            val updated = media.updatedCommentsCount(isDeleted) as T
            viewModel.updateUserMediaModel(key, media, updated)
        }
    }

    fun getUserMediaById(mediaKey: String, videoId: String): Observable<MediaModel> {
        // Stored before the lookup so that later comment updates target this list.
        this.mediaKey = mediaKey
        return viewModel.getMediaById(mediaKey, videoId)
                .map { it as MediaModel }
                .observeOn(AndroidSchedulers.mainThread())
    }

    fun deleteVideoById(videoId: String, mediaKey: String) {
        repository.deleteMedia(videoId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Action {
                    // Runs on the main thread because of observeOn, as the forwarder's LiveData
                    // needs. It closes the card, shows the deleted toast, then removes the item
                    // locally; delete errors are ignored.
                    with(discoverCardEventsForwarder) {
                        onClose()
                        onToast(R.string.deleted)
                    }
                    viewModel.removeMedia(mediaKey, videoId)
                }, Consumer { }).addTo(disposables)
    }

    fun dispose() {
        // clear() disposes every subscription but keeps the container usable, so the use case can
        // subscribe again later.
        disposables.clear()
    }
}
