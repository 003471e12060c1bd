/*
 * Builds the filtering stage for a source stream. Each subscription wraps the downstream
 * subscriber in its own FilterBridge and subscribes that bridge to the source stream. It then
 * returns the bridge paired with the source subscription's disposable so both can be released.
 */
package com.dravalor.android.js.stream.flowablestream.operators

import com.dravalor.android.js.stream.base.BaseStream
import com.dravalor.android.js.stream.base.BaseStreamBridge
import com.dravalor.android.js.stream.base.BaseSubscriber
import com.dravalor.android.js.stream.base.BaseSubscription
import io.reactivex.disposables.Disposable

internal class FilterBridgeStream<E>(
    val source: BaseStream<E, BaseSubscription>,
    val predicate: (E) -> Boolean
) : BaseStreamBridge<E, BaseSubscription, E, BaseSubscription>(source) {

    override fun bridge(
        subscriber: BaseSubscriber<E, BaseSubscription>,
        combiner: Disposable
    ): Pair<Disposable, Disposable> {
        val bridge = FilterBridge(subscriber, combiner, predicate)
        val disposable = sourceStream.subscribe(bridge)

        return bridge to disposable
    }
}
