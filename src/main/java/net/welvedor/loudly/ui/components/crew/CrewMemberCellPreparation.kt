/*
 * Maps every element index to the crew-member cell view type, so a stream built with it shows only
 * crew-member rows.
 */
package net.welvedor.loudly.ui.components.crew

import net.welvedor.loudly.ui.components.RecyclerViewCellType
import net.welvedor.loudly.ui.components.stream.ElementCellPreparation

internal class CrewMemberCellPreparation : ElementCellPreparation {
    override fun cellPositionAt(index: Int): Int = RecyclerViewCellType.CREW_MEMBER_CELL.getViewType()
}
