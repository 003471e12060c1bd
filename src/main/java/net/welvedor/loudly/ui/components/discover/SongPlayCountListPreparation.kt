/*
 * Gives every list position the small-song cell view type, whatever the index, so the list holds a
 * single kind of cell.
 */
package net.welvedor.loudly.ui.components.discover

import net.welvedor.loudly.ui.components.RecyclerViewCellType
import net.welvedor.loudly.ui.components.stream.ElementCellPreparation

internal class SongPlayCountListPreparation: ElementCellPreparation {
    override fun cellPositionAt(index: Int): Int {
        return RecyclerViewCellType.SONG_SMALL_CELL.getViewType()
    }
}
