/*
 * Wraps this proceeding so the given element comes first.
 */
package net.welvedor.loudly.jamui.proceeding

fun <E> Proceeding<E>.prefixed(element: E): PrefixedProceeding<E> {
    return PrefixedProceeding(element, this)
}
