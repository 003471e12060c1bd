/*
 * Switches bottom-navigation tabs, refreshing by default with an optional completion callback, and
 * shows the bar.
 */
package net.welvedor.loudly.ui.navigation.main

interface MainTabNavigationDelegate {
    fun performBottomNavigationClick(tab: BottomNavigationHandler.Tab, onCompletion: (() -> Unit)? = null, shouldRefresh: Boolean = true)
    fun showBottomNavigation()
}
