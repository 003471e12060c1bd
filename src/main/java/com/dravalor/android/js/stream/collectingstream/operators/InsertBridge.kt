package com.dravalor.android.js.stream.collectingstream.operators

import com.dravalor.android.js.stream.base.BaseSubscriber
import com.dravalor.android.js.stream.base.SingleEvent
import com.dravalor.android.js.stream.base.StreamState
import com.dravalor.android.js.stream.collectingstream.CollectingSameElementBridge
import com.dravalor.android.js.stream.collectingstream.CollectingSubscription
import io.reactivex.disposables.Disposable

/**
 * Splices fixed elements into the collected list at given indices, both in forwarded chunks and in
 * count and get.
 */
internal class InsertBridge<E>(
        sink: BaseSubscriber<in E, in CollectingSubscription<out E>>,
        combiner: Disposable,
        insertedElements: Map<Int, E>
) : CollectingSameElementBridge<E>(sink, combiner) {
    /// Needed to prevent elements from moving after insertion. Otherwise those elements that come
    /// before the insertion border (inclusive) would move down (can no longer be accessed) as soon
    /// as a new Loading happens (and only earlier existing elements get overwritten). They only go
    /// up after the Next but if not temporarily before the count of insertions would be wrongly
    /// added up
    private var lastLoadingCount: Int = 0

    /// The elements to insert. Key is the border so that the element at index key in the
    /// insertedElements array can be accessed. This means that in case of an insertion at index 0
    /// there can be only one element to be added
    private val insertedElements: Map<Int, E> = insertedElements

    override fun onState(state: StreamState<out E>) {
        if (state is StreamState.Loading) {
            lastLoadingCount = this.count
        } else if (state is StreamState.Next) {
            val event = state.event
            if (event is SingleEvent.Success) {
                insertIntoChunkIfNeeded(event.result)
                return
            }
        }
        super.onState(state)
    }

    /**
     * Example: lastLoadingCount 10, chunk of 5, key 12 gives relative index 2, so the element
     * lands third in the forwarded chunk. Keys outside 10..14 are skipped.
     */
    private fun insertIntoChunkIfNeeded(chunk: List<E>) {
        val newResult = chunk.toMutableList()
        for ((key, value) in insertedElements.toSortedMap()) {
            val relativeIndex = key - lastLoadingCount
            if (relativeIndex < 0 || relativeIndex >= chunk.size) {
                // Insertion is not within new chunk. Just insert events into big array as normal
                continue
            }
            // Insertions run in ascending key order, so each earlier add leaves later keys landing
            // at their final positions within this chunk.
            newResult.add(index = relativeIndex, element = value)
        }
        // The original Success is not passed to super, so downstream only sees the chunk with
        // insertions.
        forwardState(StreamState.Next(SingleEvent.Success(newResult)))
    }

    /**
     * Example: source count 5 and keys {0, 3, 7} gives 5 + 2 = 7, since key 7 is not below 5.
     */
    override val count: Int
        get() {
            val superCount = super.count
            val insertedCountBefore = if (insertedElements.isEmpty()) 0 else insertedElements.count { it.key < superCount }
            return superCount + insertedCountBefore
        }

    override fun get(index: Int): E {
        if (insertedElements.isEmpty()) {
            return super.get(index)
        }
        // An index that is a key always returns the inserted element, never the source element at
        // that position.
        val element = insertedElements[index]
        if (element != null) {
            return element
        }
        // Example: keys {0, 3}, index 5 gives 2 keys below it, so this reads source index 3.
        val insertedCountBefore = if (insertedElements.isEmpty()) 0 else insertedElements.count { it.key < index }
        return super.get(index - insertedCountBefore)
    }
}
