/*
 * Maps an element index to the view type of its cell.
 */
package net.welvedor.loudly.ui.components.stream

interface ElementCellPreparation {
    fun cellPositionAt(index: Int): Int
}
