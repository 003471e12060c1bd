/*
 * Lets at most a fixed number of elements through a flowable stream, counting them across chunks,
 * then emits Completed and disposes itself. Successful Next chunks are cut down to whatever is
 * left of the limit. Non-Next states and unsuccessful Next events are forwarded untouched and do
 * not count toward the limit.
 */
package com.dravalor.android.js.stream.flowablestream.operators

import com.dravalor.android.js.stream.base.BaseSubscriber
import com.dravalor.android.js.stream.base.BaseSubscription
import com.dravalor.android.js.stream.base.SingleEvent
import com.dravalor.android.js.stream.base.StreamState
import com.dravalor.android.js.stream.flowablestream.FlowableSameElementBridge
import io.reactivex.disposables.Disposable

internal class TakeBridge<E>(
    subscriber: BaseSubscriber<E, BaseSubscription>,
    combiner: Disposable,
    limit: Int
) : FlowableSameElementBridge<E>(subscriber, combiner) {

    /**
     * Number of elements still allowed through. It goes down by the size of each forwarded chunk.
     */
    var remaining: Int = limit

    override fun onState(state: StreamState<E>) {
        if (state !is StreamState.Next) {
            forwardState(state)
            return
        }

        // A Next arriving when the limit is already used up (such as a limit of zero) completes
        // the stream and disposes the bridge.
        if (remaining <= 0) {
            forwardState(StreamState.Completed())
            dispose()
            return
        }

        val slicedChunk = slice(state.event) ?: run {
            forwardState(state)
            return
        }

        forwardState(StreamState.Next(SingleEvent.Success(slicedChunk)))

        // Example with a limit of 5 and chunks of 3 then 4. The first chunk passes whole and
        // leaves 2. The second is cut to 2 elements, so remaining reaches 0 and Completed follows
        // right after it.
        remaining -= slicedChunk.size
        assert(remaining >= 0) { "Remaining should end precisely at 0 but is $remaining" }

        if (remaining <= 0) {
            forwardState(StreamState.Completed())
            dispose()
        }
    }

    private fun slice(event: SingleEvent<E>): List<E>? {
        if (event !is SingleEvent.Success) {
            return null
        }

        return if (remaining >= event.result.size) {
            event.result
        } else {
            event.result.slice(0 until remaining)
        }
    }
}
