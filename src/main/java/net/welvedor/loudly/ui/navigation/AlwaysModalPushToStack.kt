/*
 * Contract for presenting a fragment modally on a stack, given the requesting sender.
 */
package net.welvedor.loudly.ui.navigation

import androidx.fragment.app.Fragment

interface AlwaysModalPushToStack {
    fun showAlwaysModalPushToStack(fragment: Fragment, sender: Any?)
}
