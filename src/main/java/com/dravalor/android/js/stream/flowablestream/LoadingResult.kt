/*
 * Holds the outcome of one finished load, either an event or completion, and maps it onto the
 * matching stream state.
 */
package com.dravalor.android.js.stream.flowablestream

import com.dravalor.android.js.stream.base.SingleEvent
import com.dravalor.android.js.stream.base.StreamState

/// a human readable description of the result of an event
sealed class LoadingResult<E> {

    class Next<E>(val event: SingleEvent<out E>): LoadingResult<E>()
    class Completed<E> : LoadingResult<E>()

    /**
     * Next keeps its event, success or error alike; Completed carries no data.
     */
    fun toStreamState(): StreamState<E> {
        return when(this) {
            is Next -> StreamState.Next(this.event)
            is Completed -> StreamState.Completed()
        }
    }
}
