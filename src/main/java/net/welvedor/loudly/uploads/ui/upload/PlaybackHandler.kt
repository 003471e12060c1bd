/*
 * Drives one ExoPlayer at a time to preview a media file from a path, and publishes PLAY, PAUSE or
 * STOP through playerState. Call initPlayer first. It releases any earlier player, prepares a
 * progressive source, attaches a state listener and a video-size listener, and only then stores
 * the player. Until then, the other methods do nothing because the player is null. The state
 * listener reports the duration and play state when ready and sets a finished flag at the end,
 * which updatePlayState uses to restart from zero. cleanUp releases the player, and initPlayer
 * also runs it.
 */
package net.welvedor.loudly.uploads.ui.upload

import android.content.Context
import android.net.Uri
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.ExoPlayerFactory
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util
import com.google.android.exoplayer2.video.VideoListener

class PlaybackHandler {

    private val internalPlayerState = MutableLiveData<PlayerState>(PlayerState.PLAY)
    val playerState: LiveData<PlayerState> = internalPlayerState
    private var player: ExoPlayer? = null
    /**
     * Set at STATE_ENDED and cleared by updatePlayState after it rewinds. Without this flag,
     * pressing play on a finished clip would leave it stuck at the end.
     */
    private var hasFinished = false

    private var listener: Player.EventListener? = null

    val duration get() = player?.duration

    fun initPlayer(
        filePath: String,
        context: Context,
        shouldStartPlayback: Boolean,
        onDuration: (Long) -> Unit,
        configurePlayer: (SimpleExoPlayer) -> Unit = { },
        setVideoSize : (Int, Int) -> Unit = { _, _ -> }
    ) {
        // Releasing the previous player first means a second init does not leave an old player and
        // its state listener running.
        cleanUp()

        val exoPlayer = ExoPlayerFactory.newSimpleInstance(context)
        exoPlayer.prepare(videoSource(context, filePath))

        val listener = eventListener(onDuration)
        exoPlayer.addListener(listener)
        this.listener = listener

        val videoListener = videoListener(setVideoSize)
        exoPlayer.addVideoListener(videoListener)
        if (shouldStartPlayback) exoPlayer.playWhenReady = true
        // The hook runs after playWhenReady is set, so a caller can still override autoplay or
        // change other settings.
        configurePlayer(exoPlayer)

        player = exoPlayer
    }

    fun updatePlayState(isPlaying: Boolean) {
        if (hasFinished) {
            player?.seekTo(0)
            hasFinished = false
        }
        player?.playWhenReady = isPlaying
    }

    /**
     * Returns early while there is no view. Both branches rewind to zero, so a page that becomes
     * visible plays from the start and a hidden page pauses at the start.
     */
    fun updatePlaybackState(view: View?, isVisibleToUser: Boolean) {
        if (view == null) return
        if (isVisibleToUser) {
            player?.playWhenReady = true
            player?.seekTo(0)
        } else {
            player?.playWhenReady = false
            player?.seekTo(0)
        }
    }

    fun cleanUp() {
        listener?.let { player?.removeListener(it) }
        player?.release()
        player = null
    }

    fun adjustSound(isMuted: Boolean) {
        player?.audioComponent?.volume = if (isMuted) 0f else 1f
    }

    fun seekTo(position: Long) {
        player?.seekTo(position)
    }

    fun seekToPercent(percent: Float) {
        // The factor multiplies the duration directly, so it is a fraction, not 0 to 100. For
        // example, 0.25 of a 200000 ms duration seeks to 50000 ms. With no player, the result is 0
        // and the seek call does nothing.
        val proportionPosition = player?.run { (duration * percent).toLong() } ?: 0L
        player?.seekTo(proportionPosition)
    }

    private fun videoListener(setVideoSize: (Int, Int) -> Unit): VideoListener {
        return object : VideoListener {
            override fun onVideoSizeChanged(
                width: Int,
                height: Int,
                unappliedRotationDegrees: Int,
                pixelWidthHeightRatio: Float
            ) {
                setVideoSize(width, height)
            }
        }
    }

    private fun videoSource(context: Context, filePath: String): MediaSource {
        val mediaSourceFactory =
            ProgressiveMediaSource.Factory(
                DefaultDataSourceFactory(
                    context,

                    Util.getUserAgent(context, "Loudly")
                )

            )
        return mediaSourceFactory.createMediaSource(Uri.parse(filePath))
    }

    private fun eventListener(
        onDuration: (Long) -> Unit
    ): Player.EventListener {
        return object : Player.EventListener {
            override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                when (playbackState) {
                    Player.STATE_READY -> {
                        // READY can be reached again after a seek or rebuffering, so onDuration
                        // may be called more than once per file. The fallback 0 applies only if
                        // the player is already null.
                        onDuration(player?.duration ?: 0)
                        internalPlayerState.value =
                            when (playWhenReady) {
                                true -> PlayerState.PLAY
                                else -> PlayerState.PAUSE
                            }
                    }
                    Player.STATE_ENDED -> {
                        hasFinished = true
                        internalPlayerState.value = PlayerState.STOP
                    }

                }
            }
        }
    }
}
