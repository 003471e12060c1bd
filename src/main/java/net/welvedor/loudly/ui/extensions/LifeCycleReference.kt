package net.welvedor.loudly.ui.extensions

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent

/**
 * Container that holds an instance only if it is alive
 *
 * @param T must be [LifecycleOwner]
 * @param clearState state at which we should clear the instance
 */
class LifeCycleReference<out T : LifecycleOwner>(
    instance: T,

    /**
     * state at which we should clear the instance
     */
    private val clearState: Lifecycle.State = Lifecycle.State.DESTROYED
) : LifecycleObserver {

    /**
     * Instance that is alive
     */
    private var instance: LifecycleOwner? = null
        set(value) {
            // Skipping an equal value avoids removing and re-adding this observer on the same
            // lifecycle.
            if (field == value) return

            // Detach from the old owner before replacing it, so a cleared owner no longer calls
            // onStateChange here.
            field?.lifecycle?.removeObserver(this)
            field = value
            field?.lifecycle?.addObserver(this)
        }

    /**
     * check if given lifecycle state has passed the passed [clearState]
     */
    private fun hasPassedClearState(state: Lifecycle.State) =
        if (clearState == Lifecycle.State.DESTROYED)
            /**
             * DESTROYED is the lowest state, so isAtLeast(DESTROYED) would hold for every state;
             * only an exact match counts.
             */
            state == clearState
        else
            state <= clearState

    init {
        // check if we have already passed virtual destruction point
        val hasPassedClearState = hasPassedClearState(instance.lifecycle.currentState)
        // An owner already past clearState is never stored, so get() returns null from the start.
        this.instance = if (hasPassedClearState) null else instance
    }

    fun get(): T? {
        @Suppress("UNCHECKED_CAST")
        return instance as? T
    }

    /**
     * Clears the instance once its lifecycle has passed [clearState]
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_ANY)
    private fun onStateChange() {
        // check if we have already passed virtual destruction point
        val hasPassedClearState = instance?.let {
            hasPassedClearState(it.lifecycle.currentState)
        } ?: false
        // clear() goes through the setter, which also removes this observer.
        if (hasPassedClearState) clear()
    }

    fun clear() {
        instance = null
    }
}
