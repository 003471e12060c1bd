/*
 * Drives paged loading for one subscriber. The loader asks pageAccess for nextPage, each
 * successful next state moves nextPage forward by one, and an empty page ends the stream as
 * completed.
 */
package com.dravalor.android.js.mucoarena.stream

import com.dravalor.android.js.stream.base.BaseSubscriber
import com.dravalor.android.js.stream.base.BaseSubscription
import com.dravalor.android.js.stream.base.SingleEvent
import com.dravalor.android.js.stream.base.StreamState
import com.dravalor.android.js.stream.flowablestream.AbstractRxSubscription
import com.dravalor.android.js.stream.flowablestream.LoadingResult

import io.reactivex.Single

internal class PageAccessSubscription<E>(
    val pageAccess: (Int) -> Single<List<E>>,
    subscriber: BaseSubscriber<in E, in BaseSubscription>
) : AbstractRxSubscription<E>() {

    private var nextPage: Int = 0

    // == [AbstractRxSubscription] ==

    init {
        this.initialize(subscriber)
    }

    override fun nextLoader(): Single<List<E>> = pageAccess(this.nextPage)

    override fun onState(state: StreamState<out E>) {
        when(state) {
            is StreamState.Next<out E> -> when(state.event) {
                is SingleEvent.Success<out E> -> {
                    this.nextPage += 1
                }
                else -> return
            }
            else -> return
        }
    }

    /**
     * Only a successful empty list completes the stream; every other event, including non-success
     * ones, is passed on as Next. For example, after pages 0 and 1 succeed, nextPage is 2, and if
     * page 2 returns an empty list the stream ends.
     */
    override fun loadingResult(event: SingleEvent<out E>): LoadingResult<E> = when(event) {
        is SingleEvent.Success -> if(event.result.isEmpty()) LoadingResult.Completed() else LoadingResult.Next(event)
        else -> LoadingResult.Next(event)
    }


    override fun isDisposed(): Boolean = this.disposed
}
