/*
 * Gives each subscriber a ThrottleBridge. The source is subscribed through it, and the bridge is
 * then handed to the receiver so outside code can call unlockLoadUntilNext. The bridge and the
 * source's disposable are returned for disposal.
 */
package com.dravalor.android.js.stream.collectingstream.operators

import com.dravalor.android.js.stream.base.BaseStream
import com.dravalor.android.js.stream.base.BaseStreamBridge
import com.dravalor.android.js.stream.base.BaseSubscriber
import com.dravalor.android.js.stream.collectingstream.CollectingSubscription
import io.reactivex.disposables.Disposable

internal class ThrottleStream<E>(source: BaseStream<out E, out CollectingSubscription<out E>>, val receiver: StreamThrottleReceiver)
    : BaseStreamBridge<E, CollectingSubscription<out E>, E, CollectingSubscription<out E>>(source) {

    val source: BaseStream<E, CollectingSubscription<E>> = @Suppress("UNCHECKED_CAST") (source as BaseStream<E, CollectingSubscription<E>>)

    override fun bridge(subscriber: BaseSubscriber<in E, in CollectingSubscription<out E>>, combiner: Disposable): Pair<Disposable, Disposable> {
        val bridge = ThrottleBridge(subscriber = subscriber, combiner = combiner)
        val disposable = sourceStream.subscribe(bridge)
        // The hand-off happens after the source subscription is made, and every subscription hands
        // over its own bridge, replacing or adding to earlier ones as the receiver decides.
        receiver.set(bridge)
        return Pair(bridge, disposable)
    }

}
