/*
 * Adapts a BaseStream to an RxJava Observer by driving the stream forward itself: each Idle state
 * grants setCanLoadNext and each Loading state grants setCanDeliverNext, so no outside requests
 * are needed. Next events become onNext with the chunk list, while an error or completion is
 * passed on and then triggers dispose, which drops the subscription and disposes the shared
 * combiner.
 */
package com.dravalor.android.js.stream.base.operators

import com.dravalor.android.js.stream.base.BaseSubscriber
import com.dravalor.android.js.stream.base.BaseSubscription
import com.dravalor.android.js.stream.base.SingleEvent
import com.dravalor.android.js.stream.base.StreamState

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

internal class AutoContinueSubscriber<Type, SubscriptionType : BaseSubscription>(val sink: Observer<in List<Type>>, val combiner: Disposable) : BaseSubscriber<Type, SubscriptionType>, Disposable {
    private var disposed: Boolean = false
    var sourceSubscription: SubscriptionType? = null

    override fun onSubscribe(subscription: SubscriptionType) {
        sourceSubscription = subscription
    }

    override fun onState(state: StreamState<Type>) {
        // States that arrive before onSubscribe, or after dispose, find no subscription and grant
        // nothing; a Completed state is routed through the same terminal path as a completed
        // event.
        when (state) {
            is StreamState.Idle -> sourceSubscription?.setCanLoadNext()
            is StreamState.Loading -> sourceSubscription?.setCanDeliverNext()
            is StreamState.Next -> forward(state.event)
            is StreamState.Completed -> forward(SingleEvent.Completed())
        }
    }

    private fun forward(event: SingleEvent<Type>) {
        // Once disposed, events are dropped, so the sink receives at most one onError or
        // onComplete.
        if (disposed) return
        when (event) {
            is SingleEvent.Success -> sink.onNext(event.result)
            is SingleEvent.Error -> {
                sink.onError(event.error)
                dispose()
            }
            is SingleEvent.Completed -> {
                sink.onComplete()
                dispose()
            }
        }

    }

    override fun isDisposed(): Boolean {
        return disposed
    }

    override fun dispose() {
        if (disposed) return
        disposed = true
        // Clearing the subscription stops later Idle or Loading states from granting more work.
        sourceSubscription = null
        combiner.dispose()
    }
}
