/*
 * Presents a stream as a sequence of positions whose element is a Single, navigable by index. The
 * companion invoke creates one SharedState, subscribes it through the collecting and throttle
 * operators, and returns the start position. SharedState keeps the collected elements in its
 * subscription. Positions below the collected count become Collection with the value ready.
 * Positions just past that count become Loading, cached per index until a later chunk completes
 * them or stream completion fails them. All positions from one invoke share that state, and
 * subsequent and compare rely on it.
 */
package net.welvedor.loudly.specification.proceeding

import com.dravalor.android.js.stream.base.BaseStream
import com.dravalor.android.js.stream.base.BaseSubscriber
import com.dravalor.android.js.stream.base.BaseSubscription
import com.dravalor.android.js.stream.base.SingleEvent
import com.dravalor.android.js.stream.base.StreamState
import com.dravalor.android.js.stream.collectingstream.CollectingSubscription
import com.dravalor.android.js.stream.collectingstream.operators.collecting
import com.dravalor.android.js.stream.collectingstream.operators.throttle
import com.dravalor.android.js.stream.collectingstream.operators.StreamThrottle
import com.dravalor.android.js.stream.collectingstream.operators.StreamThrottleReceiver

import io.reactivex.Single
import io.reactivex.subjects.ReplaySubject

import kotlin.math.max

import net.welvedor.loudly.jamui.proceeding.Proceeding
import net.welvedor.loudly.jamui.proceeding.ProceedingData
import net.welvedor.loudly.jamui.proceeding.ProceedingDirection
import net.welvedor.loudly.jamui.proceeding.Subsequent
import net.welvedor.loudly.jamui.proceeding.asData

/**
 * The constructor is private, so the nested Loading and Collection are the only subclasses.
 */
abstract class StreamProceeding<E>
private constructor(
    val state: SharedState<E>,
    val index: Int
) : Proceeding<Single<E>>, Subsequent<Single<E>> {

    abstract override val element: Single<E>

    override val shallowSubsequent: Subsequent<Single<E>>
        get() = this

    /**
     * Steps one index and asks the shared state. PREVIOUS from index 0 asks for -1 and gets null;
     * NEXT beyond the lookahead window also gets null.
     */
    override fun subsequent(direction: ProceedingDirection): ProceedingData<Single<E>>? {
        val nextIndex = when (direction) {
            ProceedingDirection.NEXT -> index + 1
            ProceedingDirection.PREVIOUS -> index - 1
        }
        return state.proceeding(nextIndex)?.asData()
    }

    /**
     * Positions from different shared states are not comparable. A lower index reports GREATER:
     * index 2 against index 5 gives -3, so GREATER.
     */
    override fun compare(other: Proceeding<*>): Proceeding.CompareResult? {
        if (other !is StreamProceeding<*>) return null
        if (other.state !== this.state) return null
        val comparison = index - other.index
        return when {
            comparison < 0 -> Proceeding.CompareResult.GREATER
            comparison > 0 -> Proceeding.CompareResult.LESS
            else -> Proceeding.CompareResult.EQUAL
        }
    }

    sealed class Error(message: String?, cause: Throwable?) : Exception(message, cause) {

        class OutOfBounds(index: Int) :
            Error("The probabilistic index \"$index\" is out of bounds of the completed stream.", null)

    }

    /**
     * The listener receives this state, the size of each successful chunk and the collected count
     * after that chunk.
     */
    class SharedState<E>(
        private val lookaheadThreshold: Int,
        private val listener: ((SharedState<E>, Int, Int) -> Unit)? = null
    ) : BaseSubscriber<E, CollectingSubscription<out E>>, StreamThrottleReceiver {

        lateinit var subscription: CollectingSubscription<E>
            private set

        /**
         * Pending Loading positions keyed by index, all at or beyond the collected count.
         */
        private val possibleStates = mutableMapOf<Int, Loading<E>>()

        /**
         * Only the first switch to true acts: it fails every pending Loading with OutOfBounds and
         * clears the map. Setting false is ignored.
         */
        var didComplete = false
            private set(value) {
                if (value.not()) return
                if (field) return
                field = value
                for (loading in possibleStates.values) {
                    loading.finish(Error.OutOfBounds(loading.index))
                }
                possibleStates.clear()
            }

        /**
         * Supplied through set(); reading it before then throws
         * UninitializedPropertyAccessException, and maybeLoadNext reads it.
         */
        lateinit var streamThrottle: StreamThrottle

        /**
         * A second onSubscribe throws. Loading is permitted as soon as the subscription is stored.
         */
        override fun onSubscribe(subscription: CollectingSubscription<out E>) {
            if (::subscription.isInitialized) {
                throw IllegalStateException("Resubscribe is not supported")
            }
            @Suppress("UNCHECKED_CAST")
            this.subscription = subscription as CollectingSubscription<E>
            subscription.setCanLoadNext()
        }

        override fun onState(state: StreamState<out E>) {
            when (state) {
                is StreamState.Next -> {
                    when (val event = state.event) {
                        is SingleEvent.Success -> {
                            val result = event.result
                            // Example: a chunk of 5 that brings the count to 25 covers indices 20
                            // to 24, the start passed below.
                            listener?.invoke(this, result.size, subscription.count)
                            if (result.isNotEmpty()) {
                                // maxIndex is the furthest pending index, or null when nothing is
                                // pending. With count 25 and pending index 27 the gap is -2, so
                                // loading is unlocked before the chunk resolves its entries.
                                val maxIndex = possibleStates.map { it.value.index }.max()
                                if (maxIndex != null) {
                                    maybeLoadNext(subscription.count, maxIndex)
                                }
                                updatePossiblesStates(result, subscription.count - result.size)
                            }
                        }
                        is SingleEvent.Error -> {
                        }
                        is SingleEvent.Completed -> {
                        }
                    }
                    // Runs after every Next, including error and completed events that are
                    // otherwise ignored, so loading is re-enabled each time.
                    subscription.setCanLoadNext()
                }
                is StreamState.Loading -> {
                    // A loading state lets the subscription deliver its next chunk.
                    subscription.setCanDeliverNext()
                }
                is StreamState.Completed -> {
                    didComplete = true
                }
                is StreamState.Idle -> {
                }
            }
        }

        /**
         * Removes and finishes each pending Loading whose index lies in the chunk; indices that
         * nobody requested are skipped.
         */
        private fun updatePossiblesStates(chunk: List<E>, collectionStartIndex: Int) {
            for ((indexInChunk, element) in chunk.withIndex()) {
                possibleStates.remove(indexInChunk + collectionStartIndex)
                    ?.finish(element)
            }
        }

        override fun set(streamThrottle: StreamThrottle) {
            this.streamThrottle = streamThrottle
        }

        fun proceeding(index: Int): StreamProceeding<E>? {
            if (index < 0) return null
            if (index < subscription.count) {
                val element = subscription[index]
                maybeLoadNext(subscription.count, index)
                return Collection(this, index, element)
            }
            if (didComplete) return null
            // loadingIndex counts positions past the collected end: with count 10, index 10 gives
            // 1 and index 11 gives 2, so the default threshold of 1 admits only index 10.
            val loadingIndex = index - subscription.count + 1
            if (loadingIndex > lookaheadThreshold) {
                return null
            }
            // getOrPut returns the existing Loading for a repeated request, so the load unlock
            // runs only when the entry is first created.
            val possible = possibleStates.getOrPut(index) {
                maybeLoadNext(subscription.count, index)
                Loading(this, index)
            }
            return possible
        }

        // Unlocks further loading once fewer than 10 elements remain ahead of currentIndex.
        fun maybeLoadNext(elementsCount: Int, currentIndex: Int) {
            // With 25 elements, index 16 leaves 9 and unlocks; index 15 leaves 10 and does not.
            if (elementsCount - currentIndex < 10) {
                streamThrottle.unlockLoadUntilNext()
            }
        }

    }

    private class Loading<E>(state: SharedState<E>, possibleIndex: Int) : StreamProceeding<E>(state, possibleIndex) {

        /**
         * Replaying one value lets subscribers that arrive after finish still receive the element
         * or the error.
         */
        private val publisher = ReplaySubject.create<E>(1)

        override val element: Single<E> = Single.fromObservable(publisher)

        fun finish(value: E) {
            publisher.onNext(value)
            publisher.onComplete()
        }

        fun finish(error: Throwable) {
            publisher.onError(error)
        }

    }

    /**
     * Built only for collected indices, so its Single succeeds at once.
     */
    private class Collection<E>(state: SharedState<E>, index: Int, value: E) : StreamProceeding<E>(state, index) {
        override val element: Single<E> = Single.just(value)
    }

    companion object {

        /**
         * threshold defaults to at least 1, so the first index past an empty collection is still
         * admitted.
         */
        operator fun <E> invoke(
            stream: BaseStream<out E, out BaseSubscription>,
            configuration: StreamProceedingConfiguration = StreamProceedingConfiguration.default,
            listener: ((SharedState<E>, Int, Int) -> Unit)? = null,
            threshold: Int = max(configuration.lookaheadThreshold, 1)
        ): StreamProceeding<E> {
            val state = SharedState<E>(threshold, listener)
            stream
                .collecting()
                .throttle(state)
                .subscribe(state)
            // proceeding reads the lateinit subscription, so the subscribe chain has to run first.
            // A target index that yields null falls back to index 0; if that is null too, !!
            // throws NullPointerException.
            val index = configuration.targetIndex
            return (index?.let { state.proceeding(index) } ?: state.proceeding(0))!!
        }

    }

}
