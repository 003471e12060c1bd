/*
 * Sets a view's margins from dp floats converted with dpToPx, or from raw pixel ints. Views whose
 * layoutParams carry no margins are left unchanged.
 */
package net.welvedor.loudly.ui.extensions

import android.view.View
import android.view.ViewGroup
import com.dravalor.android.js.extensions.dpToPx

fun View.setMargins(left: Float, top: Float, right: Float, bottom: Float) {
    (layoutParams as? ViewGroup.MarginLayoutParams)?.setMargins(context.dpToPx(left), context.dpToPx(top),
        context.dpToPx(right), context.dpToPx(bottom))
}

fun View.setMargins(left: Int, top: Int, right: Int, bottom: Int) {
    (layoutParams as? ViewGroup.MarginLayoutParams)?.setMargins(left, top, right, bottom)
}
