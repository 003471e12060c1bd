/*
 * Wraps an IndexedProceeding so that each position, when created, asks a LoadRequestReceiver to
 * load the chunk at its index. Navigation delegates to the wrapped proceeding and rewraps the
 * neighbour with the same loader, so each step asks for loading again. subsequentLoadVia is the
 * extension shortcut for building the first wrapper.
 */
package net.welvedor.loudly.specification.proceeding

import net.welvedor.loudly.jamui.proceeding.IndexedProceeding
import net.welvedor.loudly.jamui.proceeding.Proceeding
import net.welvedor.loudly.jamui.proceeding.ProceedingData
import net.welvedor.loudly.jamui.proceeding.ProceedingDirection
import net.welvedor.loudly.jamui.proceeding.Subsequent
import net.welvedor.loudly.jamui.proceeding.asData
import net.welvedor.loudly.ui.components.stream.LoadRequestReceiver

class SubsequentLoadingProceeding<E : Any>(
    private val indexedProceeding: IndexedProceeding<E>,
    private val loader: LoadRequestReceiver
) : Proceeding<E>, Subsequent<E> {

    override val element: E
        get() = indexedProceeding.element

    override val shallowSubsequent: Subsequent<E>
        get() = this

    /**
     * Runs at construction, so every neighbour built by subsequent also calls loadNextChunk for
     * its own index.
     */
    init {
        loader.loadNextChunk(indexedProceeding.index)
    }

    override fun subsequent(direction: ProceedingDirection): ProceedingData<E>? {
        val subsequentIndexed = indexedProceeding.shallowSubsequent.subsequent(direction)
        if (subsequentIndexed != null) {
            val nextIndexed = subsequentIndexed.proceeding
            // A neighbour that is not an IndexedProceeding ends navigation with null.
            if (nextIndexed !is IndexedProceeding<*>) return null
            @Suppress("UNCHECKED_CAST")
            return SubsequentLoadingProceeding(
                nextIndexed as IndexedProceeding<E>, loader
            ).asData()
        } else {
            return null
        }
    }

    /**
     * Compares only with another wrapper; the ordering comes from the wrapped proceedings.
     */
    override fun compare(other: Proceeding<*>): Proceeding.CompareResult? {
        if (other !is SubsequentLoadingProceeding<*>) return null
        return this.indexedProceeding.compare(other.indexedProceeding)
    }
}

fun <E : Any> IndexedProceeding<E>.subsequentLoadVia(
        loader: LoadRequestReceiver
): SubsequentLoadingProceeding<E> = SubsequentLoadingProceeding(
        this,
        loader
)
