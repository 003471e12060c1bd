/*
 * Recursively toggles the enabled and clickable state of a view group and every descendant,
 * walking depth-first and changing each group before its children.
 */
package com.dravalor.android.js.extensions

import android.view.View
import android.view.ViewGroup

fun ViewGroup.disableChildViews() {
    disable()

    for (i in 0 until childCount) {
        when (val view = getChildAt(i)) {
            is ViewGroup -> view.disableChildViews()
            else -> view.disable()
        }
    }
}

fun ViewGroup.enableChildViews() {
    enable()

    for (i in 0 until childCount) {
        when (val view = getChildAt(i)) {
            is ViewGroup -> view.enableChildViews()
            else -> view.enable()
        }
    }
}

fun View.disable() {
    isEnabled = false
    isClickable = false
}

fun View.enable() {
    // enable sets clickable to true even on views that were not clickable before they were
    // disabled.
    isEnabled = true
    isClickable = true
}
