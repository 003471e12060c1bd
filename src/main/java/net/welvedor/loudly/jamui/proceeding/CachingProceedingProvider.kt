/*
 * Wraps a provider so each root element maps to one stored Proceeding, built on first request and
 * reused on later calls.
 */
package net.welvedor.loudly.jamui.proceeding

import org.apache.commons.collections4.map.AbstractReferenceMap
import org.apache.commons.collections4.map.ReferenceMap

class CachingProceedingProvider<R : Any, E>(val baseProvider: (R, Boolean) -> Proceeding<E>) : (R, Boolean) -> Proceeding<E> {
    /**
     * Keys are held strongly and values weakly, so an entry can be dropped once nothing else
     * references its Proceeding.
     */
    private val cache = ReferenceMap<R, Proceeding<E>>(AbstractReferenceMap.ReferenceStrength.HARD, AbstractReferenceMap.ReferenceStrength.WEAK)

    /**
     * The flag reaches baseProvider only on a cache miss; a hit returns the stored Proceeding
     * whatever flag it was built with.
     */
    override fun invoke(rootElement: R, shouldTakeLastest: Boolean) = cache.getOrPut(rootElement) {
        baseProvider(rootElement, shouldTakeLastest)
    }
}
