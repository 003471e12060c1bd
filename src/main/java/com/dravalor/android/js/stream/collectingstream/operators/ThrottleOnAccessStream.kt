/*
 * Gives each subscriber a ThrottleOnAccessBridge with this stream's watermark. The source is
 * subscribed through that bridge, so further loads follow reads near the end of the list, and both
 * are returned for disposal.
 */
package com.dravalor.android.js.stream.collectingstream.operators

import com.dravalor.android.js.stream.base.BaseStream
import com.dravalor.android.js.stream.base.BaseStreamBridge
import com.dravalor.android.js.stream.base.BaseSubscriber
import com.dravalor.android.js.stream.collectingstream.CollectingSubscription
import io.reactivex.disposables.Disposable

internal class ThrottleOnAccessStream<E>(source: BaseStream<out E, out CollectingSubscription<out E>>, val watermark: Int)
    : BaseStreamBridge<E, CollectingSubscription<out E>, E, CollectingSubscription<out E>>(sourceStream = source) {

    override fun bridge(subscriber: BaseSubscriber<in E, in CollectingSubscription<out E>>, combiner: Disposable): Pair<Disposable, Disposable> {
        // The watermark is fixed per stream, and each subscription gets a fresh bridge with its
        // own flags.
        val bridge = ThrottleOnAccessBridge(subscriber = subscriber, combiner = combiner, watermark = watermark)
        val disposable = sourceStream.subscribe(bridge)
        return Pair(bridge, disposable)
    }

}
