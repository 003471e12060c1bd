/*
 * Runs a callback at most once, when a lifecycle reaches start. Init either calls it right away or
 * registers as an observer, and cleanup unregisters and drops both references.
 */
package net.welvedor.loudly.ui.helpers.lifecycle

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

/**
 * Runs [callback] once the lifecycle is started, right away if it already is.
 */
class LifecycleForwarder(
    var lifecycle: Lifecycle?,
    var callback: (() -> Unit)?
) : LifecycleObserver {
    init {
        if (lifecycle?.currentState == Lifecycle.State.STARTED) {
            callback?.invoke()
        } else {
            lifecycle?.addObserver(this)
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    private fun onStart() {
        callback?.invoke()
        cleanup()
    }

    /**
     * If the lifecycle is destroyed before it starts, the callback is dropped without running.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private fun onDestroy() {
        cleanup()
    }

    private fun cleanup() {
        lifecycle?.removeObserver(this)

        // Clearing these makes any later ON_START do nothing.
        callback = null
        lifecycle = null
    }
}
