package net.welvedor.loudly.ui.components.stream

import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

/**
 * a handle to be able to update a delegate's ui from outside of a delegate's context
 * */
interface RefreshControlUpdater {
    /**
     * Rebinds an existing delegate to a new refresh control and list, for example after the views
     * are recreated.
     */
    fun update(refreshControl: SwipeRefreshLayout, recyclerView: RecyclerView?)
}
