/*
 * Feeds a collecting stream to a subscriber and ties it to pull-to-refresh. The bridge registers
 * itself as the SwipeRefreshLayout listener and as the delegate's updater, and subscribeToStream
 * must be called before it receives states. Each pull clears the old subscription, subscribes
 * again, runs loadStream and rebuilds the list, while onState stops the spinner once data arrives.
 */
package net.welvedor.loudly.ui.components.stream

import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.dravalor.android.js.stream.base.BaseStream
import com.dravalor.android.js.stream.base.BaseSubscriber
import com.dravalor.android.js.stream.base.StreamState
import com.dravalor.android.js.stream.collectingstream.CollectingSameElementBridge
import com.dravalor.android.js.stream.collectingstream.CollectingSubscription
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo

/**
 * Re-subscribes to the source stream and reloads the list when the [SwipeRefreshLayout] is pulled
 * */
internal class ReloadBridge<E>(
    subscriber: BaseSubscriber<E, in CollectingSubscription<E>>,
    combiner: Disposable,
    sourceStream: BaseStream<E, CollectingSubscription<E>>,
    var refreshControl: SwipeRefreshLayout,
    var recyclerView: RecyclerView?,
    val delegate: RefreshDelegate?,
    val loadStream: () -> Unit
) : CollectingSameElementBridge<E>(subscriber, combiner), SwipeRefreshLayout.OnRefreshListener,
    RefreshControlUpdater {

    val sourceStream: BaseStream<E, CollectingSubscription<E>> =
        sourceStream

    val disposable = CompositeDisposable()

    /**
     * Runs at construction, so any updater the delegate held before is replaced by this bridge.
     */
    init {
        refreshControl.setOnRefreshListener(this)
        delegate?.updater = this
    }

    /**
     * Lets the delegate move the bridge onto a new layout and list; the refresh listener is
     * registered again on the new layout.
     */
    override fun update(refreshControl: SwipeRefreshLayout, recyclerView: RecyclerView?) {
        this.refreshControl = refreshControl
        this.recyclerView = recyclerView

        refreshControl.setOnRefreshListener(this)
    }

    fun subscribeToStream() {
        sourceStream.subscribe(this).addTo(disposable)
    }

    override fun dispose() {
        super.dispose()

        disposable.clear()
    }

    override fun onState(state: StreamState<E>) {
        // The spinner stops only on Next or Completed, and only when the delegate agrees. With a
        // null delegate it stops on those states alone.
        if (shouldEndRefreshing(state) && (delegate?.shouldEndRefreshing() != false)) {
            refreshControl.isRefreshing = false
        }

        super.onState(state)
    }

    private fun shouldEndRefreshing(state: StreamState<E>): Boolean {
        return (state is StreamState.Next) or (state is StreamState.Completed)
    }

    /**
     * Resubscribing before loadStream lets the bridge catch what the load emits. swapAdapter with
     * the same adapter and true drops the existing views, and clearing the pool keeps old holders
     * from being reused, so every row is bound again.
     */
    override fun onRefresh() {
        delegate?.requestRefresh()

        disposable.clear()
        subscribeToStream()

        loadStream()

        recyclerView?.let {
            it.swapAdapter(it.adapter, true)
            it.recycledViewPool.clear()

            it.adapter?.notifyDataSetChanged()
        }
    }

    /**
     * No state, Completed included, requests disposal here, so refreshing still works after the
     * stream completes.
     */
    override fun shouldDispose(state: StreamState<E>): Boolean = false
}
