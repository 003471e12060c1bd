package net.welvedor.loudly.ui.components.stream

/***
 * used for cells that are either:
 * - static
 * - don't have the need for an underlying view model
 *
 * essentially doing something along the lines of (cellType: Int, position: Int)
 * */
interface FixedCellPreparation {
    /**
     * Maps a row index to the cell type for that row.
     */
    fun cellPositionAt(index: Int): Int
}
