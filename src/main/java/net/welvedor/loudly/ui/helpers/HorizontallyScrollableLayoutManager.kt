/*
 * A linear layout manager whose horizontal scrolling can be switched off at runtime and which opts
 * out of predictive item animations.
 */
package net.welvedor.loudly.ui.helpers

import android.content.Context

import androidx.recyclerview.widget.LinearLayoutManager

class HorizontallyScrollableLayoutManager(context: Context, orientation: Int, reverseLayout: Boolean) : LinearLayoutManager(context, orientation, reverseLayout) {

    var isScrollable = true

    /**
     * The orientation is ignored here, so the isScrollable flag alone decides whether horizontal
     * scrolls are allowed.
     */
    override fun canScrollHorizontally(): Boolean {
        return isScrollable
    }

    override fun supportsPredictiveItemAnimations(): Boolean {
        return false
    }
}
