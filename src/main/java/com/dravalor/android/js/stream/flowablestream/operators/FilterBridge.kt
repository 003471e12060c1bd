/*
 * Filters the elements of each successful chunk in a flowable stream with the predicate and
 * forwards the survivors downstream as a new successful Next. Other states, and Next events that
 * are not successes, pass through unchanged via forwardState.
 */
package com.dravalor.android.js.stream.flowablestream.operators

import com.dravalor.android.js.stream.base.BaseSubscriber
import com.dravalor.android.js.stream.base.BaseSubscription
import com.dravalor.android.js.stream.base.SingleEvent
import com.dravalor.android.js.stream.base.StreamState
import com.dravalor.android.js.stream.flowablestream.FlowableSameElementBridge
import io.reactivex.disposables.Disposable

internal class FilterBridge<E>(
    subscriber: BaseSubscriber<E, BaseSubscription>,
    combiner: Disposable,
    val predicate: (E) -> Boolean
) : FlowableSameElementBridge<E>(subscriber, combiner) {

    override fun onState(state: StreamState<E>) {
        if (state !is StreamState.Next) {
            forwardState(state)
            return
        }

        // A null result means the event was not a success, so the original state is forwarded as
        // is. An empty filtered list is still sent as a Next.
        val filteredChunk = filteredChunk(state.event) ?: run {
            forwardState(state)
            return
        }
        forwardState(StreamState.Next(SingleEvent.Success(filteredChunk)))
    }

    private fun filteredChunk(event: SingleEvent<E>): List<E>? {
        if (event !is SingleEvent.Success) {
            return null
        }

        return event.result.filter(predicate)
    }
}
