/*
 * Lets a PreProcessor decide when each state and the subscription reach the sink. Forwarding
 * happens only inside the completion handler, so the preprocessor can run work before it or defer
 * it. If the handler is never called, that event is not forwarded.
 */
package com.dravalor.android.js.stream.collectingstream.operators

import com.dravalor.android.js.stream.base.BaseSubscriber
import com.dravalor.android.js.stream.base.BaseSubscription
import com.dravalor.android.js.stream.base.StreamState
import com.dravalor.android.js.stream.collectingstream.CollectingSameElementBridge
import com.dravalor.android.js.stream.collectingstream.CollectingSubscription
import io.reactivex.disposables.Disposable

internal class PreProcessBridge<E>(subscriber: BaseSubscriber<in E, in CollectingSubscription<out E>>, combiner: Disposable, val preProcessor: PreProcessor<E>)
    : CollectingSameElementBridge<E>(subscriber = subscriber, combiner = combiner) {

    override fun onState(state: StreamState<out E>) {
        // count is read as the state arrives, before forwardState runs for this state.
        preProcessor.processOnState(state, count) {
            forwardState(state)
        }
    }

    override fun onSubscribe(subscription: CollectingSubscription<out E>) {
        // The subscription also waits on the preprocessor, so the sink is not subscribed until the
        // handler runs.
        preProcessor.processOnSubscribe(subscription) {
            forwardSubscribe(subscription)
        }
    }

}
