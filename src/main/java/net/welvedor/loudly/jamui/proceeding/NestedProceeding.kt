/*
 * Walks an outer root proceeding and, for each root element, an inner proceeding that provider
 * builds. The shallow step moves the root and builds a fresh inner proceeding. The deep step moves
 * within the inner proceeding first and falls back to the shallow step when the inner proceeding
 * has no neighbour in that direction.
 */
package net.welvedor.loudly.jamui.proceeding

import net.welvedor.loudly.jamui.proceeding.Proceeding.CompareResult

class NestedProceeding<E: Any, out R: Any> private constructor(val root: Proceeding<E>, val provider: (E, Boolean) -> Proceeding<R>, val nested: Proceeding<R>): Proceeding<R> {
    companion object {
        /**
         * The first inner proceeding is always built with false as the flag.
         */
        operator fun <E: Any, R: Any> invoke(root: Proceeding<E>, provider: (E, Boolean) -> Proceeding<R>): NestedProceeding<E, R> =
                NestedProceeding(root = root, provider = provider, nested = provider(root.element, false))
    }

    /**
     * Mutable state read by the shallow step; it is set only while the deep step leaves nested at
     * an end.
     */
    var fromDeepEnd = false

    override val element: R
        get() = nested.element

    /**
     * Roots decide the order; inner proceedings are compared only when the roots are EQUAL, and
     * unrelated roots give null.
     */
    override fun compare(other: Proceeding<*>): CompareResult? = (other as? NestedProceeding<*, *>)?.let { proceeding ->
        root.compare(proceeding.root)?.let { rootComparison ->
            if (rootComparison != CompareResult.EQUAL) rootComparison else nested.compare(proceeding.nested)
        }
    }

    private fun updated(nested: Proceeding<R>) = NestedProceeding(root = root, provider = provider, nested = nested)

    override val deepSubsequent: Subsequent<R> = object: Subsequent<R> {
        override fun subsequent(direction: ProceedingDirection): ProceedingData<R>? = nested.shallowSubsequent.subsequent(direction)?.let { subsequent ->
            updated(subsequent.proceeding).asData(type = AutoProceedingMode.Deep)
        } ?: run {
            // Nested end reached: remember which end was left and move on in the root
            fromDeepEnd = direction == ProceedingDirection.PREVIOUS
            // The flag is reset after the shallow step so direct shallow calls pass false again;
            // stepping PREVIOUS off the inner start hands true to provider, NEXT off its end hands
            // false.
            shallowSubsequent.subsequent(direction).also { fromDeepEnd = false }
        }
    }

    override val shallowSubsequent: Subsequent<R> = object: Subsequent<R> {
        override fun subsequent(direction: ProceedingDirection): ProceedingData<R>? = root.shallowSubsequent.subsequent(direction)?.let { subsequent ->
            NestedProceeding(root = subsequent.proceeding, provider = provider, nested = provider(subsequent.proceeding.element, fromDeepEnd)).asData()
        }

    }
}
