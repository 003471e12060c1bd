/*
 * Gates a BasePlayer on two conditions: the caller wants playback, and audio focus is held. run,
 * stop and toggle set shouldPlay, which also requests or abandons focus, while focus callbacks set
 * hasAudioFocus. Each change recomputes shouldRunBasePlayer, and only a change of that flag calls
 * the base run or stop through adjustPlayState. The player registers itself as the focus listener.
 */
package com.quarizo.android.js.mediaplayer

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.os.Build

import com.quarizo.android.js.mediaplayer.base.BasePlayer
import com.quarizo.android.js.mediaplayer.base.BasePlayerItem

abstract class AudioFocusPlayer<ItemType : BasePlayerItem>(private val context: Context) :
    BasePlayer<ItemType>(), AudioManager.OnAudioFocusChangeListener {

    /**
     * Built on API 26+ by requestAudioFocus and passed back by abandonAudioFocus to release the
     * same request.
     */
    private var audioFocusRequest: AudioFocusRequest? = null
    private var hasAudioFocus = false
    private var shouldPlay = false
    private var shouldRunBasePlayer = false

    private fun setHasAudioFocus(value: Boolean) {
        if (hasAudioFocus == value) return
        hasAudioFocus = value
        setShouldRunBasePlayer(canPlay())
    }

    private fun setShouldPlay(value: Boolean) {
        if (shouldPlay == value) return
        shouldPlay = value
        // Recomputed before focus is touched. On run without focus, canPlay stays false; a granted
        // request then flips hasAudioFocus and starts the base player. On stop, the base player
        // stops before focus is released.
        setShouldRunBasePlayer(canPlay())
        if (shouldPlay) {
            requestAudioFocus()
        } else {
            abandonAudioFocus()
        }
    }

    private fun setShouldRunBasePlayer(value: Boolean) {
        if (shouldRunBasePlayer == value) return
        shouldRunBasePlayer = value
        // Calls the base run/stop directly, so focus changes leave shouldPlay untouched.
        adjustPlayState()
    }

    override fun run() {
        setShouldPlay(true)
        super.run()
    }

    override fun stop() {
        setShouldPlay(false)
        super.stop()
    }

    override fun toggle() {
        // Does not call the base toggle. Flipping shouldPlay from true to false with focus held
        // stops the base player, then abandons focus.
        setShouldPlay(!shouldPlay)
    }

    private fun canPlay(): Boolean {
        return shouldPlay && hasAudioFocus
    }

    private fun adjustPlayState() {
        if (shouldRunBasePlayer) {
            super.run()
        } else {
            super.stop()
        }
    }

    override fun onAudioFocusChange(focusChange: Int) {
        when (focusChange) {
            AudioManager.AUDIOFOCUS_GAIN -> setHasAudioFocus(true)
            // Transient loss keeps shouldPlay, so a later AUDIOFOCUS_GAIN restarts the base
            // player. Other focus values, such as ducking, are ignored.
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> setHasAudioFocus(false)
            // Permanent loss stops, so the next run asks for focus again.
            AudioManager.AUDIOFOCUS_LOSS -> stop()
        }
    }

    private fun requestAudioFocus() {

        val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager

        if (hasAudioFocus) return

        val audioFocusRequestStatus: Int = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            val audioAttributes = AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .build()

            audioFocusRequest = AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                .setAudioAttributes(audioAttributes)
                .setOnAudioFocusChangeListener(this)
                .build()

            audioManager.requestAudioFocus(audioFocusRequest!!)

        } else {

            audioManager.requestAudioFocus(
                this,
                AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN
            )

        }

        // A failed request leaves hasAudioFocus false, so canPlay stays false and adjustPlayState
        // is not triggered.
        if (audioFocusRequestStatus == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            setHasAudioFocus(true)
        }
    }


    private fun abandonAudioFocus() {

        val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager

        if (!hasAudioFocus) return

        val audioFocusRequestStatus = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            audioManager.abandonAudioFocusRequest(audioFocusRequest!!)
        } else {
            audioManager.abandonAudioFocus(this)
        }


        // canPlay is already false here, so this only clears the flag, letting the next
        // requestAudioFocus call ask again.
        if (audioFocusRequestStatus == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            setHasAudioFocus(false)
        }
    }

}
