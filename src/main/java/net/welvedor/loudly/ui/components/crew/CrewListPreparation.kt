package net.welvedor.loudly.ui.components.crew

import net.welvedor.loudly.ui.components.RecyclerViewCellType
import net.welvedor.loudly.ui.components.stream.ElementCellPreparation

/**
 * Uses the crew cell view type for every element of a crew list.
 */
internal class CrewListPreparation : ElementCellPreparation {

    /**
     * Every index maps to the same crew cell type, so the list holds one cell kind.
     */
    override fun cellPositionAt(index: Int) = RecyclerViewCellType.CREW_CELL.getViewType()
}
