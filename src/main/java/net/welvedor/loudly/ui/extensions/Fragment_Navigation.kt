/*
 * Triggers the host activity's back handling, only while the fragment is added.
 */
package net.welvedor.loudly.ui.extensions

import androidx.fragment.app.Fragment

fun Fragment.moveBackIfPossible() {
    if (isAdded) activity?.onBackPressed()
}
