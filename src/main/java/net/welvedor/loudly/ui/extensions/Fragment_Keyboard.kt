/*
 * Shows or hides the soft keyboard through the fragment's root view; both do nothing when no view
 * exists.
 */
package net.welvedor.loudly.ui.extensions

import androidx.fragment.app.Fragment
import com.dravalor.android.js.extensions.hideKeyboardFrom
import com.dravalor.android.js.extensions.showKeyboard

fun Fragment.hideKeyboard() {
    view?.let { it.context.hideKeyboardFrom(it) }
}

fun Fragment.showKeyboard() {
    view?.let { it.context.showKeyboard(it) }
}
