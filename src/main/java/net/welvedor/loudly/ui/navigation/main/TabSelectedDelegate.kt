/*
 * Contract pairing a tab-selection handler with a flag saying whether the handler should run.
 */
package net.welvedor.loudly.ui.navigation.main

interface TabSelectedDelegate {
    fun handleTabSelection()
    val shouldHandleTabSelection: Boolean
}
