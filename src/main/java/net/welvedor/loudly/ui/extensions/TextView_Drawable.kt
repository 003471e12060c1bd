/*
 * Sets and tints a TextView's compound drawables: setDrawables turns optional resource ids into
 * drawables through toDrawable, and setDrawableTintColor recolours whatever drawables the view
 * already holds.
 */
package net.welvedor.loudly.ui.extensions

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat

fun TextView.setDrawables(
    @DrawableRes left: Int? = null,
    @DrawableRes top: Int? = null,
    @DrawableRes right: Int? = null,
    @DrawableRes bottom: Int? = null
) {
    // A null id becomes a null drawable, so that side is cleared, and each drawable keeps its own
    // intrinsic size.
    setCompoundDrawablesWithIntrinsicBounds(left.toDrawable(context), top.toDrawable(context), right.toDrawable(context), bottom.toDrawable(context))
}

fun TextView.setDrawableTintColor(@ColorInt color: Int) {
    compoundDrawablesRelative.forEach {
        // With SRC_IN, each drawable keeps its shape and alpha but its colours become the given
        // colour; empty slots are skipped.
        it?.colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN)
    }
}

private fun Int?.toDrawable(context: Context): Drawable? = this?.let { ContextCompat.getDrawable(context, it) }
