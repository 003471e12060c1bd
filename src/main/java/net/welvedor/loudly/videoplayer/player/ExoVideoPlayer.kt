/*
 * Plays a playlist of video URLs through a single ExoPlayer instance. initPlayer builds the player
 * and its data source factory. preparePlayer turns the URLs into one concatenated progressive
 * source and prepares it paused. addVideoSources appends to that same source. Playback is driven
 * by toggling playWhenReady, and releasePlayer stops, frees and drops the player. Because this
 * state is shared, initPlayer must run before a non-empty preparePlayer, and preparePlayer must
 * run before addVideoSources.
 */
package net.welvedor.loudly.videoplayer.player

import android.content.Context
import android.net.Uri
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.ExoPlayerFactory
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.audio.AudioAttributes
import com.google.android.exoplayer2.source.ConcatenatingMediaSource
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util
import com.google.android.exoplayer2.video.VideoListener
import net.welvedor.loudly.videoplayer.R
import java.util.concurrent.TimeUnit

class ExoVideoPlayer: AVPlayer {
    /**
     * Assigned only in initializePlayer; building any media source before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mediaDataSourceFactory: DataSource.Factory
    /**
     * Set by preparePlayer; addVideoSources appends to it, so calling addVideoSources first
     * throws.
     */
    private lateinit var mediaSource: ConcatenatingMediaSource
    private var exoPlayer: SimpleExoPlayer? = null
    /**
     * 30 s becomes 30000 ms, the maximum buffer passed to the load control.
     */
    private val MAX_BUFFER_MS = TimeUnit.SECONDS.toMillis(30).toInt()
    private var context: Context? = null

    override fun preparePlayer(videoList: List<String>) {
        val mediaSources = videoList.map { url -> Uri.parse(url) }
            .map { uri -> createExtractorMediaSource(uri) }.toTypedArray()
        // If no player exists yet, the source is still built and kept, but nothing is prepared.
        mediaSource = ConcatenatingMediaSource(*mediaSources)
        exoPlayer?.let {
            it.playWhenReady = false
            // Prepares with both resetPosition and resetState false, and with playWhenReady false,
            // so the player buffers but does not start.
            it.prepare(mediaSource, false, false)
        }
    }

    override fun addVideoSources(videoList: List<String>) {
        val mediaSources = videoList.map { url -> Uri.parse(url) }
            .map { uri -> createExtractorMediaSource(uri) }
        // Appends to the already prepared concatenated source, so the playlist grows without
        // re-preparing the player.
        mediaSource.addMediaSources(mediaSources)
    }

    private fun createExtractorMediaSource(uri: Uri): MediaSource {
        return ProgressiveMediaSource.Factory(mediaDataSourceFactory).createMediaSource(uri)
    }

    private fun initializePlayer(context: Context): SimpleExoPlayer {
        mediaDataSourceFactory = DefaultDataSourceFactory(context, Util.getUserAgent(context, context.getString(R.string.app_name)))
        val loadControl = defaultLoadControl()
        val attributes = AudioAttributes.Builder()
            .setUsage(C.USAGE_MEDIA)
            .setContentType(C.CONTENT_TYPE_MOVIE)
            .build()

        val player = ExoPlayerFactory.newSimpleInstance(
            context,
            DefaultRenderersFactory(context),
            DefaultTrackSelector(),
            loadControl
        )
        with(player) {
            // Passing true lets the player handle audio focus itself.
            this.setAudioAttributes(attributes, true)
        }
        exoPlayer = player
        return player
    }

    @Suppress("MemberVisibilityCanBePrivate")
    private fun defaultLoadControl(): DefaultLoadControl {
        // Arguments in order: min buffer 15000 ms, max 30000 ms, 2500 ms buffered before playback
        // starts, 5000 ms after a rebuffer.
        return DefaultLoadControl.Builder()
            .setBufferDurationsMs(
                15 * 1000,
                MAX_BUFFER_MS,
                2500,
                5 * 1000
            )
            .createDefaultLoadControl()
    }

    override fun initPlayer(context: Context, playerCallback: (exoPlayer: SimpleExoPlayer) -> Unit){
        this.context = context
        playerCallback(initializePlayer(context = context))
    }

    override fun currentPlayer(): SimpleExoPlayer? {
        return exoPlayer
    }

    override fun removeListener(listener: Player.EventListener) {
        exoPlayer?.removeListener(listener)
    }

    override fun removeVideoListener(listener: VideoListener) {
        exoPlayer?.removeVideoListener(listener)
    }

    override fun releasePlayer() {
        exoPlayer?.apply {
            this.stop()
            this.release()
            // Clearing the reference turns later calls into no-ops and makes currentPlayer return
            // null.
            exoPlayer = null
        }
    }

    override fun playWhenReady() {
        exoPlayer?.playWhenReady = true
    }

    override fun playWhenReady(position: Int) {
        // The argument is a window index in the concatenated playlist; for example, 2 jumps to the
        // default start of the third video.
        exoPlayer?.seekToDefaultPosition(position)
        playWhenReady()
    }

    override fun stopPlaying() {
        // This only pauses; the prepared source and its buffer are kept.
        exoPlayer?.playWhenReady = false
    }
}
