/*
 * Position lookup for indexed proceedings; null marks a position holding no element.
 */
package net.welvedor.loudly.jamui.proceeding

interface IndexedAccess<out E : Any> {
    fun getOrNull(index: Int): E?
}
