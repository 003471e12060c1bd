@file:JvmName("BottomNavigatorKt")

package net.welvedor.loudly.ui.navigation

import androidx.fragment.app.Fragment

/**
 * The nearest [BottomNavigator] among this fragment and its parents.
 */
val Fragment.bottomNavigator: BottomNavigator?
    get() {
        // Returns null when no ancestor implements it; the walk stops at the top-level fragment.
        return when (this) {
            is BottomNavigator -> {
                this
            }
            else -> {
                parentFragment?.bottomNavigator
            }
        }
    }
