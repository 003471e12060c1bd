/*
 * Plays an audio file from a fixed start offset and follows audio focus. The constructor starts
 * preparing the player in the background. Calling play() before preparation ends only records the
 * request, and the prepared listener later seeks to the offset and starts playback. Focus changes
 * are published through audioFocus, which starts as true, and a permanent loss also pauses
 * playback. After dispose(), the player and focus manager are null, so later player calls do
 * nothing.
 */
package net.welvedor.loudly.ui.components.recorder

import android.content.Context
import android.media.AudioManager
import android.media.MediaPlayer

import com.quarizo.android.js.mediaplayer.AudioFocusManager

import io.reactivex.subjects.BehaviorSubject

import net.welvedor.loudly.uploads.ui.upload.viewmodel.RecorderMode

class OffsetPlayer(context: Context, filePath: String, private val startTime: Int) :
    AudioManager.OnAudioFocusChangeListener {

    private var player: MediaPlayer? = MediaPlayer()
    private var audioFocusManager: AudioFocusManager? = AudioFocusManager(context)
    private var playWhenReady: Boolean = false
    private var isPrepared: Boolean = false
    val audioFocus: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(true)

    companion object {
        private const val RECORD_VOLUME = 0.5f
        private const val PLAYBACK_VOLUME = 0.8f
    }

    init {
        // Returning true marks every error as handled, so MediaPlayer does not go on to call a
        // completion listener.
        player?.setOnErrorListener { mp, what, extra -> true }
        player?.reset()
        player?.setDataSource(filePath)
        player?.prepareAsync()
        // Seeks to startTime before any start, so playback begins at the offset, and starts at
        // once if play() came first.
        player?.setOnPreparedListener {
            player?.seekTo(startTime)
            isPrepared = true
            if (playWhenReady) {
                player?.start()
            }
        }
    }

    fun play() {
        if (isPrepared) {
            player?.start()
            audioFocusManager?.requestAudioFocus(this)
        } else {
            // The prepared listener starts playback once the player is ready.
            playWhenReady = true
        }
    }

    fun pause() {
        audioFocusManager?.abandonAudioFocus(this)
        player?.pause()
    }

    fun stop() {
        audioFocusManager?.abandonAudioFocus(this)
        player?.pause()
        // Rewinds to the offset rather than zero, so the next play() begins at startTime again.
        player?.seekTo(startTime)
    }

    fun setVolume(mode: RecorderMode) {
        // RECORD sets both channels to 0.5, and PLAYBACK sets them to 0.8.
        val volume = when (mode) {
            RecorderMode.RECORD -> RECORD_VOLUME
            RecorderMode.PLAYBACK -> PLAYBACK_VOLUME
        }
        player?.setVolume(volume, volume)
    }

    fun dispose() {
        player?.setVolume(1f, 1f)
        player?.release()
        player = null
        audioFocusManager = null
    }

    override fun onAudioFocusChange(focusChange: Int) {
        when (focusChange) {
            // Regained focus: report it to observers
            AudioManager.AUDIOFOCUS_GAIN -> {
                audioFocusManager?.hasAudioFocus = true
                audioFocus.onNext(true)
            }

            // Lost focus for an unbounded amount of time
            AudioManager.AUDIOFOCUS_LOSS -> {
                audioFocusManager?.hasAudioFocus = false
                // pause() also gives up audio focus.
                pause()
                audioFocus.onNext(false)
            }

            // Lost focus for a short time: report it to observers
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> {
                // Unlike a permanent loss, playback is not paused here.
                audioFocusManager?.hasAudioFocus = false
                audioFocus.onNext(false)
            }
        }
    }

}
