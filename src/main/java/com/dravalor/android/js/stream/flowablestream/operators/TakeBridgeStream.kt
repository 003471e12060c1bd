/*
 * Builds the take stage for a source stream. Every subscription gets its own TakeBridge, whose
 * count starts fresh at limit, and that bridge is subscribed to the source stream. The bridge is
 * returned paired with the source subscription's disposable.
 */
package com.dravalor.android.js.stream.flowablestream.operators

import com.dravalor.android.js.stream.base.BaseStream
import com.dravalor.android.js.stream.base.BaseStreamBridge
import com.dravalor.android.js.stream.base.BaseSubscriber
import com.dravalor.android.js.stream.base.BaseSubscription
import io.reactivex.disposables.Disposable

internal class TakeBridgeStream<E>(
    val source: BaseStream<E, BaseSubscription>,
    val limit: Int
) : BaseStreamBridge<E, BaseSubscription, E, BaseSubscription>(source) {

    override fun bridge(
        subscriber: BaseSubscriber<E, BaseSubscription>,
        combiner: Disposable
    ): Pair<Disposable, Disposable> {
        val bridge = TakeBridge(subscriber, combiner, limit)
        val disposable = sourceStream.subscribe(bridge)

        return bridge to disposable
    }
}
