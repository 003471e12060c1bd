/*
 * Drives a single player item through preparation, playback and reset, based on two inputs: the
 * running flag and the item's own state. Both inputs feed updateTransition, which picks at most
 * one Transition. The _transition setter then finalizes the old transition and starts the new one,
 * which calls the subclass hooks prepareItem, playItem and pauseItem. Swapping items first clears
 * the transition against the old item, then subscribes to the new item's state. For example, when
 * running with a READY item the transition is Playing, and stop() then finalizes Playing, which
 * pauses the item.
 */
package com.quarizo.android.js.mediaplayer.base

import com.dravalor.android.js.utility.Optional
import com.dravalor.android.js.utility.asOptional
import com.quarizo.android.js.mediaplayer.Player
import com.quarizo.android.js.mediaplayer.PlayerItem

import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject

@Suppress("PropertyName")
abstract class BasePlayer<ItemType: BasePlayerItem>: Player {

    /**
     * Starts false and replays its latest value to each new subscriber of isRunning.
     */
    private val _isRunning = BehaviorSubject.createDefault<Boolean>(false)
    override val isRunning: Observable<Boolean>
        get() = this._isRunning

    private var _isRunningValue: Boolean
        get() = this._isRunning.value ?: throw IllegalStateException("BehaviorSubject is expected to be initialise.")
        set(value) {
            // Unchanged values are ignored, so a repeated run() neither re-emits nor recomputes
            // the transition.
            if(value == this._isRunningValue) return
            this._isRunning.onNext(value)
            this.updateTransition()
        }

    override fun run() {
        this._isRunningValue = true
    }

    override fun stop() {
        this._isRunningValue = false
    }

    override fun toggle() {
        this._isRunningValue = !this._isRunningValue
    }

    /**
     * Preparation can begin while stopped: an UNKNOWN item gets PrepareIfNeeded directly, and once
     * it turns READY, updateTransition yields null because the player is not running.
     */
    override fun loadIfNeeded() {
        this.stop()

        if(_itemValue?.currentState == PlayerItem.State.UNKNOWN) {
            _transition = Transition.PrepareIfNeeded
        }
    }

    // Replacing a subscription or preparation handle disposes the previous one
    private var _itemStateSubscription: Disposable? = null
        set(value) {
            field?.dispose()
            field = value
        }
    private var _itemPreparationHandle: Disposable? = null
        set(value) {
            field?.dispose()
            field = value
        }

    protected val _item = BehaviorSubject.createDefault<Optional<ItemType>>(Optional.None)
    /**
     * Reads the current value of _item, so during the setter below it still returns the old item
     * until onNext runs.
     */
    private var _itemValue: ItemType?
        get() = this._item.value?.unwrapped as ItemType?;
        set(value) {
            // Clearing first means finalize runs against the outgoing item, for example pausing it
            // or aborting its preparation.
            _transition = null
            _item.onNext(value.asOptional())
            // The item's state subject emits its current state on subscription, so
            // updateTransition runs for the new item immediately.
            _itemStateSubscription = if(value != null) bindItemState(value) else null
        }

    private var _transition: Transition? = null
        set(value) {
            // An equal transition is neither finalized nor restarted, so repeated state emissions
            // do not call prepareItem or playItem again.
            if(field == value) return

            field?.also { finalize(it) }
            field = value
            field?.also { start(it) }
        }

    override fun trySetItem(item: PlayerItem): Boolean {
        // On a mismatch this returns false and leaves the current item, its subscription and its
        // transition untouched.
        val castedItem: ItemType = item as? ItemType ?: return false
        this._itemValue = castedItem

        return true;
    }

    override val item: Observable<Optional<PlayerItem>>
        get() = _item.map {
            it as Optional<PlayerItem>
        }

    private fun bindItemState(item: ItemType): Disposable {
        return item.state.subscribe {
            updateTransition()
        }
    }

    private fun updateTransition() {
        // currentState is non-null, so this only fails when there is no item.
        val transition = if(_isRunningValue && _itemValue?.currentState != null)
            Transition.forItemState(this._itemValue!!.currentState)
        else
            null

        this._transition = transition
    }

    enum class Transition {
        PrepareIfNeeded, Resetting, Playing;

        companion object {
            fun forItemState(state: PlayerItem.State): Transition {
                return when(state) {
                    PlayerItem.State.UNKNOWN -> Transition.PrepareIfNeeded
                    PlayerItem.State.FAILED -> Transition.Resetting
                    PlayerItem.State.READY -> Transition.Playing
                }
            }
        }
    }

    private fun start(transition: Transition) {
        _itemValue?.apply {
            when(transition) {
                Transition.PrepareIfNeeded -> {
                    // A live handle means preparation is already under way, so a second one is not
                    // started.
                    if(this@BasePlayer._itemPreparationHandle != null)
                        return;

                    this@BasePlayer._itemPreparationHandle = this@BasePlayer.prepareItem(this)
                }
                Transition.Resetting -> this.reset()
                Transition.Playing -> this@BasePlayer.playItem(this)
            }
        };
    }

    private fun finalize(transition: Transition) {
        _itemValue?.apply {
            when(transition) {
                Transition.PrepareIfNeeded -> {
                    // Assigning null disposes the handle through the setter, aborting or releasing
                    // the preparation.
                    this@BasePlayer._itemPreparationHandle = null;
                }
                Transition.Playing -> {
                    this@BasePlayer.pauseItem(this)
                }
                // Nothing to undo, because reset already ran when this transition started.
                Transition.Resetting -> {}
            }
        }
    }

    /***
    * Handler methods for custom behaviour
    ***/
    /**
     * Prepares the player item.
     * Returns a disposable which can be used to abort prepration.
     * **/
    abstract fun prepareItem(item: ItemType): Disposable;

    protected open fun playItem(item: ItemType) {
        // The guard skips play when the item already reports isPlaying; pauseItem below mirrors
        // this.
        if(item.isPlaying) return
        item.play()
    }

    protected open fun pauseItem(item: ItemType) {
        if(!item.isPlaying) return
        item.pause()
    }
}
