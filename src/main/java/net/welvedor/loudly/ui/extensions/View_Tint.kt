/*
 * Tints the view's background drawable with a colour resolved from a colour resource id.
 */
package net.welvedor.loudly.ui.extensions

import android.view.View
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat

fun View.setTintColor(@ColorRes color: Int) {
    DrawableCompat.setTint(background, ContextCompat.getColor(context, color))
}
