/*
 * Refresh hooks; the defaults do nothing and always let the spinner stop.
 */
package net.welvedor.loudly.ui.components.stream

interface RefreshDelegate {
    fun requestRefresh() {}

    fun shouldEndRefreshing(): Boolean = true

    var updater: RefreshControlUpdater?
}
