package net.welvedor.loudly.ui.components.stream

import android.view.View

/**
 * An interface for a view inflation callback.
 */
interface ViewInflatedCallback {
    /**
     * A callback function called when a view is inflated.
     */
    fun onViewInflated(view: View)
}
