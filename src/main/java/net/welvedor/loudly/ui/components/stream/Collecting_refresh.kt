/*
 * Wraps this collecting stream in a RefreshStream, handing it the reload receiver, the optional
 * RecyclerView and the loadStream callback. The unchecked cast only narrows the out-projected
 * element and subscription types to the invariant ones the wrapper returns.
 */
package net.welvedor.loudly.ui.components.stream

import androidx.recyclerview.widget.RecyclerView

import com.dravalor.android.js.stream.base.BaseStream
import com.dravalor.android.js.stream.collectingstream.CollectingSubscription

fun <E> BaseStream<out E, out CollectingSubscription<out E>>.reload(
    reloadReceiver: StreamReloadReceiver,
    recyclerView: RecyclerView?,
    loadStream: () -> Unit
): BaseStream<E, CollectingSubscription<E>> {
    @Suppress("UNCHECKED_CAST")
    return RefreshStream(
        source = this as BaseStream<E, CollectingSubscription<E>>,
        receiver = reloadReceiver,
        recyclerView = recyclerView,
        loadStream = loadStream
    )
}
