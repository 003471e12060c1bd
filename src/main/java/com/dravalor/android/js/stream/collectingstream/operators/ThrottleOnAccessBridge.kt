/*
 * Holds back the sink's load requests until a read through get lands within watermark elements of
 * the end of the collected list. Only when that read has happened and the sink has asked to load
 * is the base setCanLoadNext called. Loading clears the sink's request, and Next resets the access
 * flag, so every chunk needs a fresh near-end read.
 */
package com.dravalor.android.js.stream.collectingstream.operators

import com.dravalor.android.js.stream.base.BaseSubscriber
import com.dravalor.android.js.stream.base.StreamState
import com.dravalor.android.js.stream.collectingstream.CollectingSameElementBridge
import com.dravalor.android.js.stream.collectingstream.CollectingSubscription
import io.reactivex.disposables.Disposable

internal class ThrottleOnAccessBridge<E>(
        subscriber: BaseSubscriber<in E, in CollectingSubscription<out E>>,
        combiner: Disposable,
        val watermark: Int
) : CollectingSameElementBridge<E>(subscriber = subscriber, combiner = combiner) {

    var didAccessWatermark: Boolean = false
        set(value) {
            // Returning on an unchanged value means repeated near-end reads do not request again.
            if (field == value) {
                return
            }
            field = value
            if (sinkCanLoad and didAccessWatermark) {
                super.setCanLoadNext()
            }
        }

    var sinkCanLoad: Boolean = false
        set(value) {
            if (field == value) {
                return
            }
            field = value
            if (didAccessWatermark and sinkCanLoad) {
                super.setCanLoadNext()
            }
        }

    override fun setCanLoadNext() {
        sinkCanLoad = true
    }

    override fun onSubscribe(subscription: CollectingSubscription<out E>) {
        // With nothing collected yet there is nothing to read, so the bridge starts as if the
        // watermark had been reached.
        didAccessWatermark = subscription.count == 0
        super.onSubscribe(subscription)
    }

    override fun onState(state: StreamState<out E>) {
        if (state is StreamState.Loading) {
            sinkCanLoad = false
        } else if (state is StreamState.Next) {
            // A new chunk moves the end, so a new read near the new end is needed before the next
            // load.
            didAccessWatermark = false
        }
        super.onState(state)
    }

    override fun get(index: Int): E {
        // For example, with count 20 and watermark 5, indices 16 to 19 give 4 down to 1, which is
        // below 5, and unlock loading. Index 15 gives 5 and does not.
        if (count - index < watermark) {
            didAccessWatermark = true
        }
        return super.get(index)
    }

}
