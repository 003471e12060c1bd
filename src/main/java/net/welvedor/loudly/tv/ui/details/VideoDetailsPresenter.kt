/*
 * Presenter that turns LiveData from TvVideoViewModel and DiscoverCardActions into calls on an
 * attached VideoDetailsView. onAttach stores the view, registers the observers with the view as
 * lifecycle owner, and then starts the load; onDetach clears that state. The first emission after
 * attach prepares the player with the full list, and later emissions that carry updates only
 * refresh the player data.
 */
package net.welvedor.loudly.tv.ui.details

import android.view.View

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer

import com.google.android.material.bottomsheet.BottomSheetBehavior

import javax.inject.Inject

import net.welvedor.loudly.di.ModuleScope
import net.welvedor.loudly.tv.model.VideoModel
import net.welvedor.loudly.tv.ui.details.component.DiscoverCardActions
import net.welvedor.loudly.tv.ui.video_list.DiscoverCardEvent
import net.welvedor.loudly.tv.ui.video_list.TvCommentInteractionEvents
import net.welvedor.loudly.tv.ui.video_list.TvVideoViewModel
import net.welvedor.loudly.videoplayer.model.VideoPlayerModel

@ModuleScope
class VideoDetailsPresenter @Inject constructor(
    private val viewModel: TvVideoViewModel,
    val discoverCardActions: DiscoverCardActions) {

    /**
     * Every call through this field uses ?., so events arriving after onDetach are dropped.
     */
    private var view: VideoDetailsView? = null
    /**
     * Cleared on detach, so attaching again with the same id prepares the player from scratch
     * instead of only updating it.
     */
    private var currentVideoId: String? = null

    fun onAttach(view: VideoDetailsView, videoId: String) {
        this.view = view
        subscribeToDataUpdate(view, videoId)
        subscribeToCommentEvents(view)
        loadDataIfNeeded()
    }

    private fun subscribeToCommentEvents(
        view: LifecycleOwner
    ) {
        viewModel.commentEvent.observe(view, Observer {
            if (it == null) return@Observer
            if (it is TvCommentInteractionEvents.CommentUpdate.ShowComments) {
                this.view?.openCommentsList(it.videoId, it.videoName)
            } else if (it is TvCommentInteractionEvents.CommentUpdate.CommentsHidden) {
                this.view?.onCommentsHidden()
            }
        })
    }

    private fun subscribeToDataUpdate(view: LifecycleOwner, videoId: String) {
        viewModel.data.observe(view, Observer { data ->
            if (data.updateList.isNotEmpty() && currentVideoId == videoId) {
                // Reached only after the player has already been prepared for this id; for
                // example, the first emission for id A prepares the player, and a later one with
                // two updated items passes just those two.
                this.view?.updatePlayerData(data.updateList.map { it.toVideoPlayerModel() })
                return@Observer
            }
            // Any other emission, including one whose update list is empty, rebuilds the player
            // from data.videos.
            currentVideoId = videoId
            onDataLoaded(data.videos.map {
                it.toVideoPlayerModel()
            }, videoId)
        })

        discoverCardActions.discoverCardEvents.observe(view, Observer {
            when(it) {
                is DiscoverCardEvent.CloseVideo -> this.view?.closeVideo()
                is DiscoverCardEvent.GalleryItemSelected -> this.view?.openImageGalleryViewer(it.videoId, it.imageId)
                is DiscoverCardEvent.HashtagSelected -> {
                    this.view?.openHashTagList(it.hashtagName)
                }
                is DiscoverCardEvent.StateChanged -> {
                    discoverCardStateChanged(it.state)
                }
                is DiscoverCardEvent.EpisodeSelected -> this.view?.playVideoAtPosition(it.episodeIndex)
                else -> {}
            }
        })
    }

    fun onPlayVideo(position: Int) {
        viewModel.onPlayVideo(position)
    }

    var closeButtonCallback: (View) -> Unit = {
        discoverCardActions.closeVideo()
    }

    /**
     * Only a hidden card turns auto-advance on; collapsed and every other state turn it off.
     */
    private fun discoverCardStateChanged(state: Int) {
        view?.playNextVideoChanged(
            when (state) {
                BottomSheetBehavior.STATE_COLLAPSED -> false
                BottomSheetBehavior.STATE_HIDDEN -> true
                else -> false
            }
        )
    }

    private fun loadDataIfNeeded() {
        // Called after both observers are registered, so emissions caused by the load reach them.
        viewModel.startInitialLoad()
    }

    private fun onDataLoaded(videoList: List<VideoPlayerModel>, videoId: String) {
        view?.preparePlayer(videoList, videoId)
    }

    /**
     * Copies id, thumbnail and videoPath into the player model and passes empty strings for the
     * second and third arguments.
     */
    private fun VideoModel.toVideoPlayerModel() =
        VideoPlayerModel(
            id,
            "",
            "",
            thumbnail,
            videoPath
        )

    fun onDetach() {
        // LiveData replays its last value to new observers, so clearing it stops an old comment
        // event from reaching the next attached view.
        viewModel.clearCommentEventLiveData()
        discoverCardActions.updateDiscoverCardState(BottomSheetBehavior.STATE_HIDDEN)
        view = null
        currentVideoId = null
    }
}
