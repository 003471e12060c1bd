package com.dravalor.android.js.extensions

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

private val Context.inputMethodManager: InputMethodManager
    get() = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

/**
 * Closes the soft keyboard of the window the view is in.
 */
fun Context.hideKeyboardFrom(view: View) {
    // Only the view's window token is passed, so any view attached to that window will do.
    inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
}

/**
 * Opens the soft keyboard for view, which gets the focus; without a view it is opened for whatever
 * has the focus.
 */
fun Context.showKeyboard(view: View? = null) {
    if (view == null) {
        // Without a view there is no target, so the keyboard is toggled; if it is already open,
        // this closes it.
        inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0)
        return
    }
    // Focus comes first, because the keyboard is shown for the view that has input focus.
    view.requestFocus()
    inputMethodManager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
}
