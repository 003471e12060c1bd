/*
 * Holds one item's playback state as subjects that a player and observers can subscribe to.
 * Subclasses report progress by pushing into the protected position and duration subjects, and
 * move the lifecycle with transitionToReady and transitionToFailed. reset returns the item to
 * UNKNOWN and clears any error. The lifecycle runs UNKNOWN to READY or FAILED, and a FAILED item
 * goes back through UNKNOWN.
 */
package com.quarizo.android.js.mediaplayer.base

import com.dravalor.android.js.utility.Optional
import com.dravalor.android.js.utility.asOptional
import com.quarizo.android.js.mediaplayer.MediaPlaybackError
import com.quarizo.android.js.mediaplayer.PlayerItem
import com.quarizo.android.js.mediaplayer.PlayerItemSource

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

abstract class BasePlayerItem(override val source: PlayerItemSource) : PlayerItem {

    /**
     * Every assignment is forwarded, even an unchanged value.
     */
    override var isBuffering: Boolean = false
        set(value) {
            field = value
            this.onBuffering.onNext(value);
        }

    override var isPlaying: Boolean = false

    /**
     * Emits true until isBuffering is first assigned.
     */
    override val onBuffering = BehaviorSubject.createDefault(true)

    protected val currentPositionVariable = BehaviorSubject.createDefault(0.0)
    protected val currentBufferingPositionVariable = BehaviorSubject.createDefault(0.0);
    protected val totalDurationVariable = BehaviorSubject.createDefault(0)

    override val state: Observable<PlayerItem.State>
        get() = _state;

    /**
     * Starts UNKNOWN and replays the latest state to new subscribers.
     */
    private val _state = BehaviorSubject.createDefault(PlayerItem.State.UNKNOWN)
    val currentState: PlayerItem.State
        get() = this._state.value ?: throw IllegalStateException("BehaviorSubject is expected to be initialise.");

    override val currentPosition: Double
        get() = this.currentPositionVariable.value ?: throw IllegalStateException("BehaviorSubject is expected to be initialise.");
    override val onCurrentPosition: Observable<Double>
        get() = this.currentPositionVariable

    override val totalDuration: Int
        get() = this.totalDurationVariable.value ?: throw IllegalStateException("BehaviorSubject is expected to be initialise.");
    override val onTotalDuration: Observable<Int>
        get() = this.totalDurationVariable

    override val bufferingPosition: Double
        get() = this.currentBufferingPositionVariable.value ?: throw IllegalStateException("BehaviorSubject is expected to be initialise.");
    override val onBufferingPosition: Observable<Double>
        get() = this.currentBufferingPositionVariable;

    override val error: Observable<Optional<MediaPlaybackError>>
        get() = this._error

    private val _error = BehaviorSubject.createDefault<Optional<MediaPlaybackError>>(Optional.None);

    /**
     * The error is always cleared, but UNKNOWN is only emitted on an actual change, so subscribers
     * are not re-triggered needlessly.
     */
    override fun reset() {
        this._error.onNext(Optional.None)

        if(this._state.value != PlayerItem.State.UNKNOWN)
            this._state.onNext(PlayerItem.State.UNKNOWN)
    }

    protected fun transitionToFailed(error: MediaPlaybackError) {
        // The error is published before FAILED, so anything reacting to FAILED can already read
        // it.
        this._error.onNext(error.asOptional());
        this._state.onNext(PlayerItem.State.FAILED)
    }
    protected fun transitionToReady() {
        // A FAILED item asked to become ready goes back to UNKNOWN instead, so a player sees
        // UNKNOWN and prepares again.
        if(this._state.value == PlayerItem.State.FAILED) {
            this.reset()
            return
        }

        // This check only runs when JVM assertions are enabled.
        assert(this._error.value?.unwrapped == null) { "Error should no be present when not in failed state"}

        // A duplicate READY is not re-emitted.
        if(this._state.value == PlayerItem.State.READY) return
        this._state.onNext(PlayerItem.State.READY)
    }

    /**
     * Handler methods for custom behaviour
     **/
    abstract fun play()
    /**
     * BasePlayer's default playItem and pauseItem check isPlaying first, so that flag decides
     * whether play or pause is reached.
     */
    abstract fun pause()
}
