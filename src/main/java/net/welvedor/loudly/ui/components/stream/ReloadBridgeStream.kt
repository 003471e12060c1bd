/*
 * Adapts a collecting source stream into a reload-aware one: each subscription gets a ReloadBridge
 * built with the swipe-refresh control, optional recycler view, optional delegate and reload
 * callback, and the bridge then subscribes itself to the source.
 */
package net.welvedor.loudly.ui.components.stream

import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.dravalor.android.js.stream.base.BaseStream
import com.dravalor.android.js.stream.base.BaseStreamBridge
import com.dravalor.android.js.stream.base.BaseSubscriber
import com.dravalor.android.js.stream.collectingstream.CollectingSubscription

import io.reactivex.disposables.Disposable

class ReloadBridgeStream<E>(
        source: BaseStream<out E, out CollectingSubscription<out E>>,
        refreshControl: SwipeRefreshLayout,
        val recyclerView: RecyclerView?,
        val delegate: RefreshDelegate?,
        val reloadAction: () -> Unit
) : BaseStreamBridge<E, CollectingSubscription<out E>, E, CollectingSubscription<out E>>(source) {

    /**
     * Narrows the out-projected constructor source to invariant type arguments; the cast is
     * unchecked, so element types are not verified at runtime.
     */
    @Suppress("UNCHECKED_CAST")
    val source: BaseStream<E, CollectingSubscription<E>> = source as BaseStream<E, CollectingSubscription<E>>
    val refreshControl: SwipeRefreshLayout = refreshControl

    override fun bridge(subscriber: BaseSubscriber<in E, in CollectingSubscription<out E>>, combiner: Disposable): Pair<Disposable, Disposable> {
        val bridge = ReloadBridge(subscriber, combiner, this.sourceStream, refreshControl, recyclerView, delegate, reloadAction)
        // The bridge's disposable is read before subscribeToStream starts the subscription, and
        // the bridge is returned together with it.
        val disposables = bridge.disposable
        bridge.subscribeToStream()
        return Pair(bridge, disposables)
    }
}
