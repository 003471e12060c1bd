/*
 * Measures the pixel heights of the system status bar and the action bar, so callers can offset
 * content below them.
 */
package com.dravalor.android.js.extensions

import android.content.Context
import android.util.TypedValue

fun Context.statusBarHeight(): Int {
    // Looks up the platform dimension by name; an id of 0 means it was not found, and the height
    // then falls back to 0.
    val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
    return if (resourceId > 0) {
        resources.getDimensionPixelSize(resourceId)
    } else 0
}

fun Context.toolbarHeight(): Int {
    var result = 0
    val tv = TypedValue()
    if (theme.resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
        // actionBarSize is stored as a complex dimension, so it is converted with the current
        // display metrics.
        result = TypedValue.complexToDimensionPixelSize(tv.data, resources.displayMetrics)
    }
    return result
}

fun Context.topComponentsHeight(): Int {
    return statusBarHeight() + toolbarHeight()
}
