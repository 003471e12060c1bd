package net.welvedor.loudly.ui.helpers.lifecycle

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

/**
 * Delivers a result to [callback] while the lifecycle is active, otherwise keeps it until the next start.
 */
class PropertySavingForwarder<T>(
    var lifecycle: Lifecycle?,
    var callback: ((T) -> Unit)?
) : LifecycleObserver {
    private var savedResult: T? = null

    init {
        lifecycle?.addObserver(this)
    }

    /**
     * Only the latest result is kept while inactive; earlier unsent ones are overwritten.
     */
    fun onReceiveResult(result: T) {
        if (isActive()) {
            callback?.invoke(result)
        } else {
            savedResult = result
        }
    }

    private fun isActive(): Boolean {
        return lifecycle?.currentState == Lifecycle.State.STARTED
                || lifecycle?.currentState == Lifecycle.State.RESUMED
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    private fun onStart() {
        // With no saved result the forwarder stays registered for later deliveries.
        savedResult?.let {
            // After a saved result is delivered, the forwarder stays registered for later results.
            savedResult = null
            callback?.invoke(it)
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private fun onDestroy() {
        // A result received after destroy is kept but never delivered, since the observer is gone.
        savedResult = null

        cleanup()
    }

    private fun cleanup() {
        lifecycle?.removeObserver(this)

        savedResult = null
        lifecycle = null
        callback = null
    }
}
