/*
 * Splices extra elements into each Success chunk coming from a collecting source. A Loading state
 * records the source's current count as the absolute start of the next chunk, and insertions is
 * asked which elements fall in that chunk's range. The enlarged chunk is kept in this bridge's own
 * list and then forwarded, so get and count read that list rather than the source.
 */
package com.dravalor.android.js.stream.collectingstream.operators

import com.dravalor.android.js.stream.base.BaseSubscriber
import com.dravalor.android.js.stream.base.SingleEvent
import com.dravalor.android.js.stream.base.StreamState
import com.dravalor.android.js.stream.collectingstream.CollectingSameElementBridge
import com.dravalor.android.js.stream.collectingstream.CollectingSubscription

import io.reactivex.disposables.Disposable

internal class DynamicInsertBridge<E>(
    sink: BaseSubscriber<in E, in CollectingSubscription<out E>>,
    combiner: Disposable,
    private val insertions: (Int, Int) -> Map<Int, E>
) : CollectingSameElementBridge<E>(sink, combiner) {

    private var lastLoadingCount: Int = 0
    private var elements: MutableList<E> = mutableListOf()

    override fun onState(state: StreamState<out E>) {
        when {
            state is StreamState.Loading -> {
                // super.count is the source's size when loading starts. For example, 20 means a
                // following chunk of 5 covers absolute indices 20 up to, but not including, 25.
                lastLoadingCount = super.count
                super.onState(state)
            }
            state is StreamState.Next && state.event is SingleEvent.Success ->
                insertIntoChunkIfNeeded(state.event.result)
            else -> super.onState(state)
        }
    }

    override fun onSubscribe(subscription: CollectingSubscription<out E>) {
        // Clearing before super.onSubscribe empties the list before downstream receives this
        // bridge as its subscription.
        elements.clear()
        super.onSubscribe(subscription)
    }

    private fun insertIntoChunkIfNeeded(chunk: List<E>) {

        val chunkWithInsertedElements = chunk.toMutableList()
        // Worked example: lastLoadingCount 20, chunk [a,b,c], insertions {21:x, 23:y}. Index 23
        // goes in first at chunk index 3, which is the end, giving [a,b,c,y]. Index 21 then goes
        // in at 1, giving [a,x,b,c,y]. A chunk-based index outside 0 to the current size makes add
        // throw.
        insertions(lastLoadingCount, lastLoadingCount + chunk.size).let { insertionsInsideHandledChunk ->
            // inserting from the highest index down keeps the lower indices valid
            insertionsInsideHandledChunk.entries
                    .sortedByDescending { it.key }
                    .forEach { (index, element) ->
                        val chunkBasedIndex = index - lastLoadingCount
                        chunkWithInsertedElements.add(chunkBasedIndex, element)
                    }
        }
        elements.addAll(chunkWithInsertedElements)
        // Success chunks never reach super.onState, so shouldDispose is not checked for them;
        // downstream receives the enlarged chunk instead.
        forwardState(StreamState.Next(SingleEvent.Success(chunkWithInsertedElements)))
    }

    /**
     * This list includes insertions, so its size can exceed the source count that feeds
     * lastLoadingCount.
     */
    override fun get(index: Int): E = elements[index]

    override val count: Int get() = elements.size
}
