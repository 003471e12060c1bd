/*
 * Helpers that detach a view, found by ID, from its parent.
 */
@file:JvmName("MediaLoadingFragmentKt")

package net.welvedor.loudly.ui.components.miniplayer

import android.view.View
import android.view.ViewGroup
import androidx.annotation.IdRes

internal fun View.removeSiblingByID(@IdRes id: Int) {
    // Does nothing when the ID is missing.
    findViewById<View>(id)?.removeFromParent()
}

private fun View.removeFromParent() {
    (parent as? ViewGroup)?.removeView(this)
}
