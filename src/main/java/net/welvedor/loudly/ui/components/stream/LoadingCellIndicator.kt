/*
 * Loading-indicator cell whose type follows the orientation, vertical by default; the cell is
 * shown only while the collection state is Loading.
 */
package net.welvedor.loudly.ui.components.stream

import net.welvedor.loudly.ui.components.RecyclerViewCellType

class LoadingCellIndicator(
    val orientation: Orientation = Orientation.Vertical
) : CollectionViewStateCellHandling {
    override val cellType: Int = when (orientation) {
        Orientation.Vertical -> RecyclerViewCellType.LOADING_INDICATOR_CELL.getViewType()
        Orientation.Horizontal -> RecyclerViewCellType.HORIZONTAL_LOADING_INDICATOR_CELL.getViewType()
    }

    /**
     * Every state other than Loading hides the cell.
     */
    override fun shouldDisplayCellFor(state: CollectionViewState): Boolean {
        return when (state) {
            CollectionViewState.Loading -> true
            else -> false
        }
    }
}
