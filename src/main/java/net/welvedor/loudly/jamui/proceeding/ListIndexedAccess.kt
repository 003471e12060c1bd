/*
 * List-backed IndexedAccess; indices outside the list yield null.
 */
package net.welvedor.loudly.jamui.proceeding

internal class ListIndexedAccess<E: Any>(private val list: List<E>): IndexedAccess<E> {
    override fun getOrNull(index: Int): E? = list.getOrNull(index)
}
