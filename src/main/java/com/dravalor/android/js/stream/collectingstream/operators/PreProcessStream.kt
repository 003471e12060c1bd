/*
 * Gives each subscriber its own PreProcessBridge that shares this stream's preProcessor. It
 * subscribes the source through that bridge and returns both, so disposing the pair stops the
 * bridge and the source subscription.
 */
package com.dravalor.android.js.stream.collectingstream.operators

import com.dravalor.android.js.stream.base.BaseStream
import com.dravalor.android.js.stream.base.BaseStreamBridge
import com.dravalor.android.js.stream.base.BaseSubscriber
import com.dravalor.android.js.stream.collectingstream.CollectingSubscription
import io.reactivex.disposables.Disposable

internal class PreProcessStream<E>(source: BaseStream<out E, out CollectingSubscription<out E>>, val preProcessor: PreProcessor<E>)
    : BaseStreamBridge<E, CollectingSubscription<out E>, E, CollectingSubscription<out E>>(sourceStream = source) {

    override fun bridge(subscriber: BaseSubscriber<in E, in CollectingSubscription<out E>>, combiner: Disposable): Pair<Disposable, Disposable> {
        // The preProcessor instance is shared by all subscriptions of this stream, so any state it
        // keeps spans all of them.
        val bridge = PreProcessBridge(subscriber = subscriber, combiner = combiner, preProcessor = preProcessor)
        val disposable = sourceStream.subscribe(bridge)
        return Pair(bridge, disposable)
    }

}
