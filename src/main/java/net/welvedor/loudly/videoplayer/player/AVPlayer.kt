/*
 * Declares a video player contract: create it with a context, prepare a list of URL strings,
 * control playback, detach listeners and release it.
 */
package net.welvedor.loudly.videoplayer.player

import android.content.Context
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.video.VideoListener

interface AVPlayer {
    /**
     * The created player is handed to the callback rather than returned.
     */
    fun initPlayer(context: Context, playerCallback: (SimpleExoPlayer) -> Unit)
    fun currentPlayer(): Player?
    fun preparePlayer(videoList: List<String>)
    fun addVideoSources(videoList: List<String>)
    fun playWhenReady()
    fun playWhenReady(position: Int)
    fun stopPlaying()
    fun removeListener(listener: Player.EventListener)
    fun removeVideoListener(listener: VideoListener)
    fun releasePlayer()
}
