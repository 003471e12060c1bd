/*
 * Contract for switching the bottom navigation to a given tab.
 */
package net.welvedor.loudly.ui.navigation

import net.welvedor.loudly.ui.navigation.main.BottomNavigationHandler

interface BottomNavigator {
    fun switchToTab(tab: BottomNavigationHandler.Tab)
}
