/*
 * Wraps a collecting stream so that each subscriber is fed through its own RefreshBridge. bridge
 * subscribes that bridge to the source and passes it to the receiver, which can later reload it;
 * the recycler view and loadStream are handed on for that reload.
 */
package net.welvedor.loudly.ui.components.stream

import androidx.recyclerview.widget.RecyclerView
import com.dravalor.android.js.stream.base.BaseStream
import com.dravalor.android.js.stream.base.BaseStreamBridge
import com.dravalor.android.js.stream.base.BaseSubscriber
import com.dravalor.android.js.stream.collectingstream.CollectingSubscription
import io.reactivex.disposables.Disposable
import kotlin.Pair

/**
 * Bridges [source] through a [RefreshBridge], which is handed to [receiver] so it can be reloaded
 * */
internal class RefreshStream<E>(
    val source: BaseStream<E, CollectingSubscription<E>>,
    val receiver: StreamReloadReceiver,
    val recyclerView: RecyclerView?,
    val loadStream: () -> Unit
) : BaseStreamBridge<E, CollectingSubscription<E>, E, CollectingSubscription<E>>(source) {

    override fun bridge(
        subscriber: BaseSubscriber<E, in CollectingSubscription<E>>,
        combiner: Disposable
    ): Pair<Disposable, Disposable> {
        val collectingStreamReusableBridge =
            RefreshBridge(subscriber, combiner, sourceStream, recyclerView, loadStream)

        // Subscribing before receiver.set means the bridge is already receiving states when the
        // receiver gets it.
        val sourceDisposable = sourceStream.subscribe(collectingStreamReusableBridge)

        receiver.set(collectingStreamReusableBridge)

        return Pair(collectingStreamReusableBridge, sourceDisposable)
    }
}
