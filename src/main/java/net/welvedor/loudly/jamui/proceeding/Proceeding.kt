/*
 * A position in a sequence: its element, a stepper to its neighbours, and an ordering against
 * other positions.
 */
package net.welvedor.loudly.jamui.proceeding

interface Proceeding<out E> {

    val element: E

    val shallowSubsequent: Subsequent<E>

    val deepSubsequent: Subsequent<E>?
        get() {
            return null
        }

    fun compare(other: Proceeding<*>): CompareResult?

    enum class CompareResult {
        LESS, EQUAL, GREATER
    }

}
