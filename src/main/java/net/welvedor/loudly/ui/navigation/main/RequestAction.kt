/*
 * Closed set of requests: switch to a given explore tab, or show the crew invite list.
 */
package net.welvedor.loudly.ui.navigation.main

import net.welvedor.loudly.ui.navigation.ExploreFragment

sealed class RequestAction {
    class SelectHomeScreenTab(val tab: ExploreFragment.Tab) : RequestAction()
    object DisplayCrewInviteList : RequestAction()
}
