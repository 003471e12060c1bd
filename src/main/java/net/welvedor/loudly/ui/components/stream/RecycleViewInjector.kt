package net.welvedor.loudly.ui.components.stream

import androidx.recyclerview.widget.RecyclerView
import com.dravalor.android.js.stream.base.StreamState

/**
 * [RecycleViewInjector] is responsible for providing the required data to a RecyclerView
 * to display cell in a specific position.
 *
 * - Take the cell specified by the [cellTypeAtIndex] function
 * - use the logic in [bind] function to fill in the cell data
 * - and call [update]
 **/
interface RecycleViewInjector {
    /**
     * returns the underlying type of cell
     **/
    fun cellTypeAtIndex(index: Int): Int

    /**
     * this can be where dynamic cell types can be used, by leveraging the details of CollectionViewStateCellHandling
     * */
    fun <E> update(state: StreamState<E>, source: RecycleViewUpdateSource)

    /**
     * fills in the data of the cell at [position]
     * */
    fun bind(holder: RecyclerView.ViewHolder, position: Int)

    /**
     * total count of how many rows to display
     * */
    val count: Int
}
