/*
 * Puts an InsertBridge between a collecting source and each subscriber. The bridge splices the
 * fixed insertedElements into incoming chunks and shifts reads by the number of insertions below
 * each index. The stream only builds that bridge, subscribes the source with it, and returns both
 * for disposal.
 */
package com.dravalor.android.js.stream.collectingstream.operators

import com.dravalor.android.js.stream.base.BaseStream
import com.dravalor.android.js.stream.base.BaseStreamBridge
import com.dravalor.android.js.stream.base.BaseSubscriber
import com.dravalor.android.js.stream.collectingstream.CollectingSubscription
import io.reactivex.disposables.Disposable

internal class InsertStream<E>(
        source: BaseStream<out E, out CollectingSubscription<out E>>,
        val insertedElements: Map<Int, E>
) : BaseStreamBridge<E, CollectingSubscription<out E>, E, CollectingSubscription<out E>>(source) {

    val source: BaseStream<E, CollectingSubscription<E>> = @Suppress("UNCHECKED_CAST") (source as BaseStream<E, CollectingSubscription<E>>)

    override fun bridge(subscriber: BaseSubscriber<in E, in CollectingSubscription<out E>>, combiner: Disposable): Pair<Disposable, Disposable> {
        // Every bridge receives the same map instance, and InsertBridge only reads from it,
        // through toSortedMap, count and lookup.
        val bridge = InsertBridge(sink = subscriber, combiner = combiner, insertedElements = insertedElements)
        val disposable = sourceStream.subscribe(bridge)
        return Pair(bridge, disposable)
    }

}
