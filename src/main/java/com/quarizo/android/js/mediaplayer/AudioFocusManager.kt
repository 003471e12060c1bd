/*
 * Requests and releases media audio focus on behalf of a caller-supplied listener. It uses
 * AudioFocusRequest on API 26 and later, and the deprecated stream-based calls below that.
 * hasAudioFocus tracks the last granted result and turns repeated request or abandon calls into
 * no-ops. On API 26+, abandon releases the request stored by the last request call.
 */
package com.quarizo.android.js.mediaplayer

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.os.Build

class AudioFocusManager(context: Context) {

    private val audioAttributes by lazy {
        AudioAttributes.Builder()
            .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
            .setUsage(AudioAttributes.USAGE_MEDIA)
            .build()
    }

    private val audioManager: AudioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    /**
     * Assigned only on the API 26+ branch of requestAudioFocus. abandonAudioFocus reads it on that
     * same branch, and reading it before it is assigned throws.
     */
    private lateinit var audioFocusRequest: AudioFocusRequest

    /**
     * Public and settable. Here it changes only when a request or abandon call returns
     * AUDIOFOCUS_REQUEST_GRANTED, not when focus is later lost.
     */
    var hasAudioFocus: Boolean = false

    fun requestAudioFocus(listener: AudioManager.OnAudioFocusChangeListener) {

        if (hasAudioFocus) return

        val audioFocusRequestStatus = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            audioFocusRequest = AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                .setAudioAttributes(audioAttributes)
                .setOnAudioFocusChangeListener(listener)
                .build()

            audioManager.requestAudioFocus(audioFocusRequest)

        } else {

            @Suppress("DEPRECATION")
            audioManager.requestAudioFocus(
                listener,
                AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN
            )

        }

        // Any other status leaves hasAudioFocus false, so a later call tries again.
        if (audioFocusRequestStatus == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            hasAudioFocus = true
        }
    }


    fun abandonAudioFocus(listener: AudioManager.OnAudioFocusChangeListener) {

        if (!hasAudioFocus) return

        val audioFocusRequestStatus = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            audioManager.abandonAudioFocusRequest(audioFocusRequest)
        } else {
            @Suppress("DEPRECATION")
            audioManager.abandonAudioFocus(listener)
        }

        // If the release is not granted, the flag stays true and the next call retries.
        if (audioFocusRequestStatus == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            hasAudioFocus = false
        }
    }
}
