/*
 * Steps one position in a direction, returning null when nothing lies that way.
 */
package net.welvedor.loudly.jamui.proceeding

interface Subsequent<out E> {
    fun subsequent(direction: ProceedingDirection): ProceedingData<E>?
}
