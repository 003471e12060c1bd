package net.welvedor.loudly.specification.proceeding

import net.welvedor.loudly.jamui.proceeding.IndexedProceeding
import net.welvedor.loudly.ui.components.stream.LoadRequestReceiver

/**
 * Wraps this proceeding so that further loading is requested through the given loader; the
 * receiver itself is passed on, not copied.
 */
fun <E> IndexedProceeding<E>.subsequentLoadVia(
        loader: LoadRequestReceiver
): SubsequentLoadingProceeding<E> = SubsequentLoadingProceeding(
        this,
        loader
)
