/*
 * Serves a fixed number of cells: types come from the preparation, bind hands position and holder
 * to the update lambda, and stream state updates are ignored.
 */
package net.welvedor.loudly.ui.components.stream

import androidx.recyclerview.widget.RecyclerView
import com.dravalor.android.js.stream.base.StreamState

class FixedCellInjector(
    val update: (Int, RecyclerView.ViewHolder) -> Unit,
    private val preparation: FixedCellPreparation,
    cellsCount: Int
) : RecycleViewInjector {
    override val count: Int = cellsCount

    override fun cellTypeAtIndex(index: Int): Int = preparation.cellPositionAt(index)

    override fun bind(holder: RecyclerView.ViewHolder, position: Int) {
        update(position, holder)
    }

    override fun <E> update(state: StreamState<E>, source: RecycleViewUpdateSource) {}
}
