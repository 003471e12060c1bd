/*
 * A proceeding over one position in an indexed source, acting as its own shallow step. Each move
 * builds a new instance at the neighbouring index and yields null when the source has no element
 * there. Ordering compares indices, and only between proceedings that share the very same access
 * object.
 */
package net.welvedor.loudly.jamui.proceeding

import net.welvedor.loudly.jamui.proceeding.Proceeding.CompareResult

/**
 * [Proceeding] for manipulating listable elements.
 */
open class IndexedProceeding<E: Any> (val indexedAccess: IndexedAccess<E>, val index: Int, override val element: E): Proceeding<E>, Subsequent<E> {
    companion object {
        /**
         * @return null if invalid index.
         */
        operator fun <E: Any> invoke(indexedAccess: IndexedAccess<E>, index: Int): IndexedProceeding<E>? =
                indexedAccess.getOrNull(index)?.let { element ->
                    IndexedProceeding(indexedAccess = indexedAccess, index = index, element = element)
                }
    }

    override val shallowSubsequent: Subsequent<E>
        get() = this

    /**
     * The neighbour index comes from subsequentIn; a null lookup at that index ends the walk in
     * that direction.
     */
    override fun subsequent(direction: ProceedingDirection): ProceedingData<E>? =
            IndexedProceeding(indexedAccess, index.subsequentIn(direction))?.asData()

    override fun compare(other: Proceeding<*>): CompareResult? = (other as? IndexedProceeding<*>)?.let { indexedProceeding ->
        if(indexedProceeding.indexedAccess === indexedAccess) {
            when {
                // A lower index reports GREATER, so index 2 against index 5 gives GREATER.
                index < indexedProceeding.index -> CompareResult.GREATER
                index > indexedProceeding.index -> CompareResult.LESS
                else -> CompareResult.EQUAL
            }
        } else {
            null
        }
    }
}
