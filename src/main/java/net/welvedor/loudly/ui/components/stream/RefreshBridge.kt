package net.welvedor.loudly.ui.components.stream

import androidx.recyclerview.widget.RecyclerView
import com.dravalor.android.js.stream.base.BaseStream
import com.dravalor.android.js.stream.base.BaseSubscriber
import com.dravalor.android.js.stream.base.StreamState
import com.dravalor.android.js.stream.collectingstream.CollectingSameElementBridge
import com.dravalor.android.js.stream.collectingstream.CollectingSubscription
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * [RefreshBridge] reloads by invoking [loadStream] and subscribing itself to [sourceStream] again.
 *
 * [RefreshBridge] uses a local [disposable] since we are not returning the reference to
 * client; it is cleared when this bridge is disposed.
* */
internal class RefreshBridge<E>(
    subscriber: BaseSubscriber<E, in CollectingSubscription<E>>,
    combiner: Disposable,
    val sourceStream: BaseStream<E, CollectingSubscription<E>>,
    val recyclerView: RecyclerView?,
    val loadStream: () -> Unit
) : CollectingSameElementBridge<E>(subscriber, combiner), StreamReload {
    val disposable = CompositeDisposable()

    /**
     * loadStream runs before re-subscribing, and only then is the adapter told to redraw
     * everything. Each reload replaces the previous subscription to sourceStream.
     */
    override fun reload() {
        disposable.clear()
        loadStream()
        // A loadStream that disposed this bridge has subscribed a new one in its place.
        if (!isDisposed()) disposable.add(sourceStream.subscribe(this))
        recyclerView?.adapter?.notifyDataSetChanged()
    }

    /**
     * Returning false keeps the bridge alive after Completed or Error, so a later reload can reuse
     * this same instance.
     */
    override fun shouldDispose(state: StreamState<E>): Boolean = false

    /**
     * Clears the local CompositeDisposable after the parent has been disposed.
     */
    override fun dispose() {
        super.dispose()
        disposable.clear()
    }
}
