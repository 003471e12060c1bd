/*
 * Finds the nearest StackNavigator: the receiver itself, else up through parent fragments, then
 * the activity and its parent activities, or null if none is found.
 */
@file:JvmName("StackNavigatorKt")

package net.welvedor.loudly.ui.navigation

import android.app.Activity
import androidx.fragment.app.Fragment

fun Activity.getStackNavigator() : StackNavigator? {
    return this as? StackNavigator ?: parent?.getStackNavigator()
}

fun Fragment.getStackNavigator() : StackNavigator? {
    return this as? StackNavigator ?: parentFragment?.getStackNavigator() ?: activity?.getStackNavigator()
}
