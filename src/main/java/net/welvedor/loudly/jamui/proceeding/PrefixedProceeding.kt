/*
 * Puts one extra element in front of another proceeding, so each position is either on that prefix
 * or inside the wrapped tail. A step inside the tail is passed to the tail's shallow subsequent
 * and its result is wrapped again. Only the tail's edges cross to or from the prefix. All
 * positions derived from one invoke share an identity token, and compare requires that token to
 * match.
 */
package net.welvedor.loudly.jamui.proceeding

sealed class PrefixedProceeding<E> private constructor(
    val instanceToken: Any,
    val prefix: E,
    ) : Proceeding<E>, Subsequent<E> {

    companion object {
        /**
         * A fresh token per call keeps positions from different prefixed instances incomparable,
         * and the cursor starts on the prefix.
         */
        operator fun <E> invoke(prefix: E, tail: Proceeding<E>): PrefixedProceeding<E> {
            return InPrefix(Any(), prefix, tail)
        }
    }

    /**
     * Each position steps itself, so no separate stepper object is kept.
     */
    override val shallowSubsequent: Subsequent<E>
        get() = this

    /**
     * Null only when an InPrefix is built without a tail; then NEXT from the prefix gives null.
     */
    abstract val possibleTail: Proceeding<E>?

    private class InPrefix<E>(
        instanceToken: Any,
        prefix: E,
        override val possibleTail: Proceeding<E>?,
    ) : PrefixedProceeding<E>(instanceToken, prefix) {

        override val element: E
            get() = prefix

        override fun subsequent(direction: ProceedingDirection): ProceedingData<E>? {
            return when (direction) {
                ProceedingDirection.NEXT -> possibleTail?.let { InTail(instanceToken, prefix, it).asData() }
                ProceedingDirection.PREVIOUS -> null
            }
        }

        // The prefix sorts GREATER than tail positions, so direction from the prefix to the tail
        // is NEXT.
        override fun compare(other: PrefixedProceeding<*>): Proceeding.CompareResult? {
            return when (other) {
                is InPrefix<*> -> Proceeding.CompareResult.EQUAL
                is InTail<*> -> Proceeding.CompareResult.GREATER
            }
        }

    }

    private class InTail<E>(
        instanceToken: Any,
        prefix: E,
        private val tail: Proceeding<E>,
    ) : PrefixedProceeding<E>(instanceToken, prefix) {

        override val possibleTail: Proceeding<E>?
            get() = tail

        override val element: E
            get() = tail.element

        override fun subsequent(direction: ProceedingDirection): ProceedingData<E>? {
            val tailSubsequent = tail.shallowSubsequent.subsequent(direction)
            return when {
                // When the tail cannot move further back, the cursor returns to the prefix and
                // keeps the tail's position, so NEXT re-enters there; e.g. with prefix A before B,
                // C, PREVIOUS from B gives A.
                tailSubsequent == null -> {
                    when (direction) {
                        ProceedingDirection.PREVIOUS -> InPrefix(instanceToken, prefix, tail).asData()
                        ProceedingDirection.NEXT -> null
                    }
                }
                else -> InTail(instanceToken, prefix, tailSubsequent.proceeding).asData()
            }
        }

        override fun compare(other: PrefixedProceeding<*>): Proceeding.CompareResult? {
            return when (other) {
                is InPrefix<*> -> Proceeding.CompareResult.LESS
                is InTail<*> -> tail.compare(other.tail)
            }
        }
    }

    override fun compare(other: Proceeding<*>): Proceeding.CompareResult? {
        // Only proceedings created from the same prefixed instance are comparable
        if (other !is PrefixedProceeding<*> || instanceToken !== other.instanceToken) {
            return null
        }
        // Here other is smart-cast, so this calls the subclass overload rather than recursing.
        return compare(other)
    }

    abstract fun compare(other: PrefixedProceeding<*>): Proceeding.CompareResult?

}
