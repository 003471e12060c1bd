/*
 * A linear layout manager that defaults to vertical and non-reversed, with overloads generated for
 * Java callers, and with predictive item animations disabled.
 */
package net.welvedor.loudly.ui.helpers

import android.content.Context

import androidx.recyclerview.widget.LinearLayoutManager

class LoudlyLayoutManager @JvmOverloads constructor(context: Context, orientation: Int = LinearLayoutManager.VERTICAL, reverseLayout: Boolean = false)
    : LinearLayoutManager(context, orientation, reverseLayout) {

    override fun supportsPredictiveItemAnimations(): Boolean {
        return false
    }
}
