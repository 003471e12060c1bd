/*
 * Tells the stream that every element, whatever its index, uses the crew message cell view type.
 */
package net.welvedor.loudly.ui.components.crew_message

import net.welvedor.loudly.ui.components.RecyclerViewCellType
import net.welvedor.loudly.ui.components.stream.ElementCellPreparation

internal class CrewMessageCellPreparation : ElementCellPreparation {
    override fun cellPositionAt(index: Int): Int {
        return RecyclerViewCellType.CREW_MESSAGE.getViewType()
    }
}
