/*
 * Feeds a player view with media lists from one of two use cases: the video one for user-video
 * types and the song one for everything else. onAttach must come first; it stores the view, points
 * one shared LiveData observer at the chosen use case's data for a media key, and subscribes to
 * comment and share events. Each data result then prepares, replaces or extends the player's list.
 * Switching media key or type re-points that same observer. onDetach disposes both use cases and
 * clears the event subscriptions.
 */
package net.welvedor.loudly.mediaplayer.ui.player

import android.view.View
import androidx.lifecycle.Observer
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import javax.inject.Inject
import net.welvedor.interactions.MediaEntityType
import net.welvedor.loudly.di.ModuleScope
import net.welvedor.loudly.mediaplayer.model.MediaModel
import net.welvedor.loudly.mediaplayer.model.SongMediaModel
import net.welvedor.loudly.mediaplayer.model.UserVideoModel
import net.welvedor.loudly.mediaplayer.ui.MediaPlayerInteractionEvents
import net.welvedor.loudly.mediaplayer.ui.MediaPlayerUseCase
import net.welvedor.loudly.mediaplayer.ui.UserMediaData
import net.welvedor.loudly.videoplayer.model.VideoPlayerModel

@ModuleScope
class MediaPlayerPresenter @Inject constructor(
    val interactionEvents: MediaPlayerInteractionEvents,
    private val mediaPlayerUseCase: MediaPlayerUseCase<UserVideoModel>,
    private val userSongsRepository: MediaPlayerUseCase<SongMediaModel>
) {

    private var view: MediaPlayerView? = null
    private var initialMediaType: MediaEntityType =
        MediaEntityType.SHOUT_OUT
    /**
     * clear() keeps the container usable, so a later onAttach can add to it again.
     */
    private var disposables = CompositeDisposable()
    /**
     * Passed to preparePlayer and replacePlayerData as the item the player should open on.
     */
    private var mediaId = ""

    /**
     * Null or empty means no result has been taken for the current key, so the next one counts as
     * a first load.
     */
    private var currentMediaKey: String? = null
    var currentMediaType: MediaEntityType =
        MediaEntityType.SHOUT_OUT

    var closeButtonCallback: (View) -> Unit = {
        view?.closeVideo()
    }

    /**
     * A single instance, so removeObserver can detach it from whichever LiveData it was attached
     * to.
     */
    private val dataObserver = Observer<UserMediaData<out MediaModel>> { onDataUpdate(it) }

    fun onAttach(view: MediaPlayerView, mediaKey: String, mediaId: String, mediaType: MediaEntityType) {
        this.view = view
        initialMediaType = mediaType
        currentMediaType = mediaType
        subscribeToDataUpdate(mediaKey, mediaId, mediaType)
        subscribeToCommentEvents()
    }

    private fun subscribeToDataUpdate(mediaKey: String, mediaId: String, mediaType: MediaEntityType) {
        this.mediaId = mediaId
        // Without a view nothing is observed, though mediaId is still stored.
        view?.let {
            val currentData = mediaRepository(currentMediaType).userMediaData(mediaKey)
            val newData = mediaRepository(mediaType).loadUserMedia(mediaKey)

            // Removing the observer from both the old and the new LiveData keeps it attached only
            // once, even when both are the same object.
            currentData.removeObserver(dataObserver)
            newData.removeObserver(dataObserver)

            newData.observe(it, dataObserver)
        }
    }

    private fun subscribeToCommentEvents() {
        interactionEvents
            .mediaPlayerUpdates
            .subscribe {
                when (it) {
                    is MediaPlayerInteractionEvents.MediaPlayerUpdate.ShowComments -> {
                        view?.openCommentsList(it.mediaId, it.videoName, it.mediaType)
                    }
                    is MediaPlayerInteractionEvents.MediaPlayerUpdate.CommentsHidden -> {
                        view?.onCommentsHidden()
                    }
                    is MediaPlayerInteractionEvents.MediaPlayerUpdate.ShareMedia ->
                        view?.showShareDialog(
                            it.mediaId,
                            it.artistName,
                            it.album,
                            it.isVideo
                        )
                    else -> {}
                }
            }
            .addTo(disposables)

        // Only the use case for the current type is asked to subscribe, not the other one.
        mediaRepository(currentMediaType).subscribeToCommentEvents()
    }

    private fun onDataUpdate(result: UserMediaData<out MediaModel>?) {
        if (result == null) return
        // For example, the first result after a key change goes to onDataLoaded; a later result
        // with currentPage 1 or a new type replaces the whole list; any other result appends only
        // updateList.
        if (currentMediaKey.isNullOrEmpty()) {
            onDataLoaded(result)
        } else if (result.currentPage == 1 || result.type != currentMediaType) {
            replacePlayerData(result)
        } else {
            updatePlayerData(result)
        }
    }

    fun onPlayMedia(position: Int) {
        // Does nothing until a first result has set the key.
        currentMediaKey?.let {
            mediaRepository(currentMediaType).onPlayMedia(it, position)
        }
    }

    private fun onDataLoaded(result: UserMediaData<out MediaModel>) {
        currentMediaKey = result.mediaKey
        currentMediaType = result.type

        view?.preparePlayer(mapVideoPlayerList(result.mediaList), mediaId)
    }

    private fun replacePlayerData(result: UserMediaData<out MediaModel>) {
        currentMediaType = result.type
        view?.replacePlayerData(mapVideoPlayerList(result.mediaList), mediaId)
    }

    private fun updatePlayerData(result: UserMediaData<out MediaModel>) {
        currentMediaType = result.type
        view?.updatePlayerData(mapVideoPlayerList(result.updateList))
    }

    fun onDisplayVideo(mediaId: String, position: Int, mediaKey: String) {
        // A new key drops the old subscription and loads web-upload videos for it. For the same
        // key, a video type just moves the page, while songs switch back to initialMediaType.
        if (currentMediaKey != mediaKey) {
            subscribeToMediaKeyUpdate(mediaKey, mediaId, MediaEntityType.WEB_UPLOAD_VIDEO)
            return
        }

        if (currentMediaType.isUserVideo()) {
            view?.setCurrentPage(position)
        } else {
            resubscribeToDataUpdate(mediaId, initialMediaType)
        }
    }

    fun playSelectedSong(songId: String, position: Int, mediaKey: String) {
        // Mirrors onDisplayVideo: a user-video type switches to songs on the same key, while songs
        // only move the page.
        if (currentMediaKey != mediaKey) {
            subscribeToMediaKeyUpdate(mediaKey, songId, MediaEntityType.WEB_UPLOAD_SONG)
        } else if (currentMediaType.isUserVideo()) {
            resubscribeToDataUpdate(songId, MediaEntityType.WEB_UPLOAD_SONG)
        } else {
            view?.setCurrentPage(position)
        }
    }

    private fun resubscribeToDataUpdate(mediaId: String, mediaType: MediaEntityType) {
        currentMediaKey?.let {
            subscribeToDataUpdate(it, mediaId, mediaType)
        }
    }

    private fun subscribeToMediaKeyUpdate(mediaKey: String, mediaId: String, mediaType: MediaEntityType) {
        // Detaches from the old key's data before clearing it, so the next result goes through
        // onDataLoaded and preparePlayer.
        currentMediaKey?.let {
            mediaRepository(currentMediaType).userMediaData(it).removeObserver(dataObserver)
        }
        currentMediaKey = null
        subscribeToDataUpdate(mediaKey, mediaId, mediaType)
    }

    private fun mediaRepository(mediaType: MediaEntityType): MediaPlayerUseCase<out MediaModel> {
        return if (mediaType.isUserVideo()) {
            mediaPlayerUseCase
        } else {
            userSongsRepository
        }
    }

    fun onDetach() {
        // Both use cases are disposed, whichever one was in use; with view null, later events do
        // nothing.
        mediaPlayerUseCase.dispose()
        userSongsRepository.dispose()
        disposables.clear()
        view = null
    }

    private fun toVideoPlayerModel(mediaModel: MediaModel): VideoPlayerModel {
        return VideoPlayerModel(
            mediaModel.id,
            mediaModel.artist.id,
            currentMediaKey ?: mediaModel.artist.id,
            mediaModel.thumbnailUrl,
            mediaModel.fileUrl
        )
    }

    private fun mapVideoPlayerList(mediaList: List<MediaModel>): List<VideoPlayerModel> {
        // Items with an empty id are dropped, so the output can be shorter than the input.
        return mediaList.filter { it.id.isNotEmpty() }.map {
            // Associate Media ID with the main MediaKey
            toVideoPlayerModel(it)
        }
    }
}
