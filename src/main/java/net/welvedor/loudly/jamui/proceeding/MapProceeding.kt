/*
 * Wraps a proceeding and converts its element through mapper on every read, leaving stepping and
 * ordering to the base. Each step re-wraps the base's neighbour with the same mapper, so the
 * conversion carries along the whole walk.
 */
package net.welvedor.loudly.jamui.proceeding

import net.welvedor.loudly.jamui.proceeding.Proceeding.CompareResult

/**
 * [Proceeding] with changed [element] property.
 */
class MapProceeding<E: Any, out R: Any>(val base: Proceeding<E>, val mapper: (E) -> R): Proceeding<R> {
    override val shallowSubsequent: Subsequent<R> = object: Subsequent<R> {
        override fun subsequent(direction: ProceedingDirection): ProceedingData<R>? = base.shallowSubsequent.subsequent(direction)?.let { subsequent ->
            MapProceeding(subsequent.proceeding, mapper).asData()
        }
    }

    override val deepSubsequent: Subsequent<R> = object: Subsequent<R> {
        // A base without a deep step makes this return null in both directions; results are tagged
        // Deep.
        override fun subsequent(direction: ProceedingDirection): ProceedingData<R>? = base.deepSubsequent?.subsequent(direction)?.let { subsequent ->
            MapProceeding(subsequent.proceeding, mapper).asData(type = AutoProceedingMode.Deep)
        }
    }

    override val element: R
        get() = mapper(base.element)

    override fun compare(other: Proceeding<*>): CompareResult? = (other as? MapProceeding<*, *>)?.let { mapProceeding ->
        base.compare(mapProceeding.base)
    }
}
