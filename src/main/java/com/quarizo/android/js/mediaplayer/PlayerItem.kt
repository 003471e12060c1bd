/*
 * Contract for one playable item: buffering, position, duration, state and error, each exposed
 * both as an observable stream and as a current snapshot value.
 */
package com.quarizo.android.js.mediaplayer

import com.dravalor.android.js.utility.Optional

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

interface PlayerItem {
    enum class State {
        UNKNOWN,
        FAILED,
        READY
    }

    /**
     * Unlike the other streams this is typed as a BehaviorSubject, so callers can read its latest
     * value and also push into it.
     */
    val onBuffering: BehaviorSubject<Boolean>
    val onBufferingPosition: Observable<Double>
    val onCurrentPosition: Observable<Double>
    val onTotalDuration: Observable<Int>
    val state: Observable<State>
    val error: Observable<Optional<MediaPlaybackError>>

    val bufferingPosition: Double
    val currentPosition: Double
    val totalDuration: Int
    val isBuffering: Boolean

    val source: PlayerItemSource
    val isPlaying: Boolean

    fun prepareItem()
    fun reset()
}
