/*
 * Contract for a media player: the current item and running state as streams, playback and mute
 * controls, seeking and item replacement.
 */
package com.quarizo.android.js.mediaplayer

import android.view.Surface

import com.dravalor.android.js.utility.Optional

import io.reactivex.Observable

interface Player {
    /**
     * Values sent as the "request" extra of "media_service" broadcasts, which
     * PlatformRemoteControl maps to delegate calls.
     */
    enum class SongChangeRequestType {
        TOGGLE, NEXT, PREVIOUS
    }

    val item: Observable<Optional<PlayerItem>>
    val isRunning: Observable<Boolean>
    val isPlaying: Boolean

    var delegate: PlayerDelegate?

    fun loadIfNeeded()
    fun run()
    fun stop()
    fun toggle()
    fun mute()
    fun unmute()
    fun dismissRemoteControl()
    fun disableNextPrevious(disable: Boolean)

    fun seekTo(progress: Int)
    fun trySetItem(item: PlayerItem): Boolean

    /**
     * The default does nothing, so implementations need to override it only to use a surface.
     */
    fun setDisplay(holder: Surface?) { }

    /**
     * Lets the owner be asked to advance or go back.
     */
    interface PlayerDelegate {
        fun requestPlayNextMedia()
        fun requestPlayPreviousMedia()
    }
}
