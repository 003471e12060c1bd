/*
 * Holds back the sink's load requests until both the sink has asked to load and an outside caller
 * has unlocked the throttle. Only then is the base setCanLoadNext called. A Loading state clears
 * the sink's request, and a Next state relocks, so each unlock allows loading only until one chunk
 * arrives.
 */
package com.dravalor.android.js.stream.collectingstream.operators

import com.dravalor.android.js.stream.base.BaseSubscriber
import com.dravalor.android.js.stream.base.StreamState
import com.dravalor.android.js.stream.collectingstream.CollectingSameElementBridge
import com.dravalor.android.js.stream.collectingstream.CollectingSubscription
import io.reactivex.disposables.Disposable

internal class ThrottleBridge<E>(subscriber: BaseSubscriber<in E, in CollectingSubscription<out E>>, combiner: Disposable)
    : CollectingSameElementBridge<E>(subscriber = subscriber, combiner = combiner), StreamThrottle {

    var loadIsUnlocked: Boolean = false
        set(value) {
            // Setting the same value again returns early, so only a change can trigger a load
            // request.
            if (field == value) {
                return
            }
            field = value
            // Both setters test the combined condition, so whichever flag becomes true last
            // triggers the single load request.
            if (loadIsUnlocked and sinkCanLoad) {
                super.setCanLoadNext()
            }
        }

    var sinkCanLoad: Boolean = false
        set(value) {
            if (field == value) {
                return
            }
            field = value
            if (loadIsUnlocked and sinkCanLoad) {
                super.setCanLoadNext()
            }
        }

    /**
     * The sink's request is only recorded here and is passed on once the throttle is unlocked.
     */
    override fun setCanLoadNext() {
        sinkCanLoad = true
    }

    override fun unlockLoadUntilNext() {
        loadIsUnlocked = true
    }

    override fun onSubscribe(subscription: CollectingSubscription<out E>) {
        // An empty subscription starts unlocked so the first chunk can load without an unlock. For
        // example, count 0 gives unlocked, and count 5 waits for unlockLoadUntilNext.
        loadIsUnlocked = subscription.count == 0
        super.onSubscribe(subscription)
    }

    override fun onState(state: StreamState<out E>) {
        if (state is StreamState.Loading) {
            // Once loading has started, the earlier request is spent, and the sink must ask again.
            sinkCanLoad = false
        } else if (state is StreamState.Next) {
            loadIsUnlocked = false
        }
        super.onState(state)
    }

}
