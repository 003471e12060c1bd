/*
 * Lets a home ExploreFragment be set up by its host.
 */
package net.welvedor.loudly.ui.navigation.main

import net.welvedor.loudly.ui.navigation.ExploreFragment

interface MainTabNavigationFragmentSetup {
    fun prepareHome(fragment: ExploreFragment)
}
