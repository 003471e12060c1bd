/*
 * Puts a DynamicInsertBridge between a collecting source stream and each subscriber. The bridge is
 * given the insertions function unchanged. The source is then subscribed with that bridge, and
 * both the bridge and the source's disposable are returned so they can be disposed together.
 */
package com.dravalor.android.js.stream.collectingstream.operators

import com.dravalor.android.js.stream.base.BaseStream
import com.dravalor.android.js.stream.base.BaseStreamBridge
import com.dravalor.android.js.stream.base.BaseSubscriber
import com.dravalor.android.js.stream.collectingstream.CollectingSubscription
import io.reactivex.disposables.Disposable

internal class DynamicInsertedStream<E>(
        source: BaseStream<out E, out CollectingSubscription<out E>>,
        val insertions: (Int, Int) -> Map<Int, E>
) : BaseStreamBridge<E, CollectingSubscription<out E>, E, CollectingSubscription<out E>>(source) {

    /**
     * The same constructor source, viewed through an unchecked cast with invariant type
     * parameters.
     */
    val source: BaseStream<E, CollectingSubscription<E>> = @Suppress("UNCHECKED_CAST") (source as BaseStream<E, CollectingSubscription<E>>)

    override fun bridge(subscriber: BaseSubscriber<in E, in CollectingSubscription<out E>>, combiner: Disposable): Pair<Disposable, Disposable> {
        // A new bridge is built per subscriber, so bridges of separate subscriptions share only
        // the insertions function.
        val bridge = DynamicInsertBridge(sink = subscriber, combiner = combiner, insertions = insertions)
        val disposable = sourceStream.subscribe(bridge)
        return Pair(bridge, disposable)
    }

}
