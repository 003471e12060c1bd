/*
 * A proceeding for a single element with no neighbours: both directions return null, and it is
 * EQUAL only to itself.
 */
package net.welvedor.loudly.jamui.proceeding

import net.welvedor.loudly.jamui.proceeding.Proceeding.CompareResult

/**
 * [Proceeding] for a simple element which has no actual subsequent.
 */
class JustProceeding<E: Any>(override val element: E) : Proceeding<E>, Subsequent<E> {
    /**
     * Identity token, so two instances wrapping the same element compare as null, not EQUAL.
     */
    private val instanceToken = Any()

    override val shallowSubsequent: Subsequent<E>
        get() = this

    override fun compare(other: Proceeding<*>): CompareResult? =
            if((other as? JustProceeding<*>)?.instanceToken === instanceToken) {
                CompareResult.EQUAL
            } else {
                null
            }

    override fun subsequent(direction: ProceedingDirection): ProceedingData<E>? = null
}
