/*
 * Wraps this collecting stream in a ReloadBridgeStream for pull-down reloading, handing it the
 * SwipeRefreshLayout, the optional RecyclerView and delegate, and loadStream as its reload action.
 * As in reload, the unchecked cast only narrows the out-projected element and subscription types
 * to the invariant ones returned.
 */
package net.welvedor.loudly.ui.components.stream

import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.dravalor.android.js.stream.base.BaseStream
import com.dravalor.android.js.stream.collectingstream.CollectingSubscription

fun <E> BaseStream<out E, out CollectingSubscription<out E>>.reloadOnPullDown(
    refreshControl: SwipeRefreshLayout,
    recyclerView: RecyclerView?,
    delegate: RefreshDelegate?,
    loadStream: () -> Unit
): BaseStream<E, CollectingSubscription<E>> {
    @Suppress("UNCHECKED_CAST")
    return ReloadBridgeStream(
        source = this as BaseStream<E, CollectingSubscription<E>>,
        refreshControl = refreshControl,
        recyclerView = recyclerView,
        delegate = delegate,
        reloadAction = loadStream
    )
}
