/*
 * Connects an AVPlayer to a VideoPlayerView that shows one player across indexed list items, and
 * tracks which index is current. initPlayer must run first so the player gets the state and
 * first-frame listeners, and onAttach supplies the view. Player events flow through those
 * listeners into view updates and into the playing and playback callbacks. A seek requested
 * through seekTo waits until the player next reports ready. onDetach drops the view and callbacks,
 * removes the listeners and releases the player.
 */
package net.welvedor.loudly.videoplayer.ui

import android.content.Context
import android.view.View
import com.google.android.exoplayer2.DefaultControlDispatcher
import com.google.android.exoplayer2.Player
import net.welvedor.loudly.videoplayer.player.AVPlayer

class VideoPlayerPresenter(private val mediaPlayer: AVPlayer) {

    private var view: VideoPlayerView? = null
    private var isPlayerInitialised = false
    private var currentPositionIndex = 0
    /**
     * Index for which adjustLayoutForHasLoaded last ran, or null before the first load, so the
     * layout is adjusted once per index change.
     */
    private var currentLoadedPosition: Int? = null
    /**
     * Pending seek stored by seekTo, then run and cleared on the next STATE_READY.
     */
    private var seekAction: (() -> Unit)? = null
    private var playingCallback: (Int) -> Unit = {}

    var playbackCallback: (PlaybackEvent) -> Unit = {}
    /**
     * When false, an automatic transition is not reported onward; the player is pointed back at
     * the current index and stopped instead.
     */
    private var playNextVideo: Boolean = true

    private val playerEventListener: Player.EventListener = object : Player.EventListener {

        // True after STATE_READY until buffering or end; onPlayerReady uses it to skip repeat
        // work, and onStateEnded uses it to gate the auto-close.
        private var isReady: Boolean = false

        override fun onPositionDiscontinuity(reason: Int) {
            if (reason == Player.DISCONTINUITY_REASON_AUTO_TRANSITION) {
                if (playNextVideo) {
                    // Reports the following index, e.g. 3 when at 2; currentPositionIndex itself
                    // changes only through playVideo.
                    playingCallback(currentPositionIndex + 1)
                } else {
                    mediaPlayer.run {
                        playWhenReady(currentPositionIndex)
                        stopPlaying()
                    }
                }
            }
        }

        override fun onPlayerStateChanged(
            playWhenReady: Boolean,
            playbackState: Int
        ) {
            when (playbackState) {
                Player.STATE_IDLE -> {
                }
                Player.STATE_BUFFERING -> onStateBuffering()
                Player.STATE_READY -> {
                    // isReady is read before being set, so progress hiding runs only on the first
                    // READY after buffering, and the stored seek runs once the player is ready to
                    // take it.
                    onPlayerReady(isReady)
                    seekAction?.invoke()
                    seekAction = null
                    isReady = true
                }
                Player.STATE_ENDED -> onStateEnded()
            }
        }

        private fun onStateBuffering() {
            isReady = false
            if (playNextVideo) {
                view?.updateProgressVisibility(
                    currentPositionIndex, true
                )
            }
        }

        private fun onStateEnded() {
            // Closes only when the view declines to advance and the item had reached ready; with
            // no view the comparison yields null rather than false, so nothing closes.
            if ((view?.shouldPlayToNext(currentPositionIndex) == false) && isReady) {
                playbackCallback(PlaybackEvent.AutoPause)
                view?.closeVideoPlayer()
            }
            isReady = false
        }
    }

    private val videoListener: OnFirstFrameListener = object : OnFirstFrameListener {

        override fun onVideoSizeChanged(
            width: Int,
            height: Int,
            unappliedRotationDegrees: Int,
            pixelWidthHeightRatio: Float
        ) {
            super.onVideoSizeChanged(
                width, height,
                unappliedRotationDegrees, pixelWidthHeightRatio
            )
        }

        override fun onRenderedFirstFrame() {
            view?.updatePreviewVisibility(
                currentPositionIndex, false
            )
            updateLayoutForHasLoaded()
        }

    }

    val controlDispatcher: DefaultControlDispatcher = object : DefaultControlDispatcher() {
        override fun dispatchSetPlayWhenReady(player: Player, playWhenReady: Boolean): Boolean {
            // Reports the play or pause request to the callback before passing it to the default
            // dispatch.
            playbackCallback(if (playWhenReady) PlaybackEvent.Play else PlaybackEvent.Pause)
            return super.dispatchSetPlayWhenReady(player, playWhenReady)
        }
    }

    fun initPlayer(context: Context, playbackCallback: (PlaybackEvent) -> Unit) {
        this.playbackCallback = playbackCallback
        initialisePlayerIfNeeded(context)
    }

    fun onAttach(view: VideoPlayerView) {
        this.view = view
    }

    /**
     * Returns 0 when there is no current player.
     */
    fun lastSeekValue(): Long = mediaPlayer.currentPlayer()?.currentPosition ?: 0L

    fun seekTo(position: Long) {
        seekAction = {
            mediaPlayer.currentPlayer()?.seekTo(position)
        }
    }

    fun preparePlayer(listItems: List<String>, playingCallback: (Int) -> Unit) {
        this.playingCallback = playingCallback
        mediaPlayer.currentPlayer()?.stop(true)
        mediaPlayer.preparePlayer(listItems)
    }

    fun currentItemIndex() = currentPositionIndex

    fun playVideo(position: Int, shouldPlayWhenReady: Boolean) {
        // The previous item's preview is reset only when the index actually changes.
        if (currentPositionIndex != position) {
            view?.setDefaultPreviewState(currentPositionIndex)
        }
        currentPositionIndex = position
        if (shouldPlayWhenReady) {
            mediaPlayer.playWhenReady(currentPositionIndex)
        }
        view?.setPlayerToView(currentPositionIndex, mediaPlayer)
    }

    fun addVideoSources(videoList: List<String>) {
        mediaPlayer.addVideoSources(videoList)
    }

    fun instantiateViewItem(position: Int) {
        if (position == currentPositionIndex) {
            view?.setPlayerToView(currentPositionIndex, mediaPlayer)
        }
    }

    fun onControllerVisibilityChange(visibility: Int, position: Int) {
        view?.updateVideoDetailsVisibility(visibility == View.GONE, position)
    }

    fun playNextVideoChanged(playNextVideo: Boolean) {
        this.playNextVideo = playNextVideo
        // Hides the controller when auto-advance is turned off and the current player is absent or
        // at or past its duration.
        if (playNextVideo.not().and(isPlayCanBeContinued().not())) {
            view?.hideController(currentPositionIndex)
        }
    }

    fun onDetach() {
        view = null
        playingCallback = {}
        playbackCallback = {}
        // Clearing the flag lets a later initPlayer set up the player and its listeners again.
        isPlayerInitialised = false
        mediaPlayer.removeListener(playerEventListener)
        mediaPlayer.removeVideoListener(videoListener)
        mediaPlayer.releasePlayer()
    }

    fun stopVideoPlayback() {
        mediaPlayer.stopPlaying()
    }

    fun startVideoPlayback() {
        mediaPlayer.playWhenReady()
    }

    private fun initialisePlayerIfNeeded(context: Context) {
        if (isPlayerInitialised.not()) {
            // The flag is set before the call, so repeat calls skip setup; the lambda receives the
            // created player so both listeners attach to it.
            isPlayerInitialised = true
            mediaPlayer.initPlayer(context) {
                it.addListener(playerEventListener)
                it.addVideoListener(videoListener)
            }
        }
    }

    private fun isPlayCanBeContinued() = mediaPlayer.currentPlayer()
        ?.let { it.currentPosition < it.duration } ?: false

    private fun onPlayerReady(isReady: Boolean) {
        if (isReady) {
            return
        }
        view?.updateProgressVisibility(
            currentPositionIndex, false
        )
        updateLayoutForHasLoaded()
    }

    private fun updateLayoutForHasLoaded() {
        currentLoadedPosition.let {
            // Example: with 2 loaded and 3 current, the layout is adjusted and 3 is stored; a
            // second call at 3 does nothing, even though both the first frame and the first ready
            // call this.
            if (it == null || it != currentPositionIndex) {
                view?.adjustLayoutForHasLoaded(currentPositionIndex)
                currentLoadedPosition = currentPositionIndex
            }
        }
    }
}
