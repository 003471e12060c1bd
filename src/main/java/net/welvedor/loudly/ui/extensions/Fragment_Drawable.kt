/*
 * Provides a drawable property that is resolved on first access.
 */
package net.welvedor.loudly.ui.extensions

import android.graphics.drawable.Drawable
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

fun Fragment.bindDrawable(@DrawableRes id: Int): Lazy<Drawable?> {
    // If the fragment has no context at first access, null is cached and returned from then on.
    return lazy { ContextCompat.getDrawable(context ?: return@lazy null, id) }
}
