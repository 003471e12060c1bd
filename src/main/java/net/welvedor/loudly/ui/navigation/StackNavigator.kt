/*
 * Contract for a navigator that holds a fragment stack: push, pop, clear, and report its root and
 * current fragment.
 */
package net.welvedor.loudly.ui.navigation

import androidx.fragment.app.Fragment

interface StackNavigator {
    fun rootFragment(): Fragment?
    fun currentlyDisplayedFragment(): Fragment?
    fun pushFragment(fragment: Fragment)
    fun pushFragment(fragment: Fragment, sharedElements: List<String>)
    fun popLastFragmentFromNavigationStack()
    fun clearNavigationStack()
}
