/*
 * Feeds a collection's elements into RecyclerView cells and reports newly appended rows.
 * updateData sets the collection, the preparation gives each index its view type, and bind tells
 * the delegate before calling update with the element, or with null for trailing mock cells
 * counted beyond the collection. Only a Next state holding a Success event matters: the chunk size
 * then gives the index range of the rows just added, which goes to the update source.
 */
package net.welvedor.loudly.ui.components.stream

import androidx.recyclerview.widget.RecyclerView

import com.dravalor.android.js.stream.base.SingleEvent
import com.dravalor.android.js.stream.base.StreamState
import com.dravalor.android.js.stream.collectingstream.SimpleList

class ElementInjector<E>(val update: (E?, Int, RecyclerView.ViewHolder?) -> Unit,
                     private val preparation: ElementCellPreparation,
                     private val mockCellsCount: Int = 0 ) :
    RecycleViewInjector {

    private var collection: SimpleList<out E?>? = null
    var delegate: ElementCellInjectorDelegate? = null

    override fun cellTypeAtIndex(index: Int): Int {
        return preparation.cellPositionAt(index)
    }

    override fun bind(holder: RecyclerView.ViewHolder, position: Int) {
        val collection = collection ?: throw Exception("Internal inconsistency: Can bind cell with no collection")

        if(position < 0 || position >= count) throw Exception("Internal inconsistency: Position outside of the collection bounds")

        // The delegate hears of the position before the cell is filled, which is how
        // CollectionViewSink decides to unlock the next chunk.
        delegate?.elementCellInjector(this, position)
        // Positions from the collection count up to count plus mockCellsCount minus one are mock
        // cells and get a null element.
        val target = if(position < collection.count) collection[position] else null
        update.invoke(
            target,
            position,
            holder
        )
    }

    override fun <F> update(state: StreamState<F>, source: RecycleViewUpdateSource) {
        if (state is StreamState.Next<F>) {
            update(state.event, source)
        }
    }

    fun <F> update(event: SingleEvent<out F?>, source: RecycleViewUpdateSource) {
        if (event is SingleEvent.Success<out F?>) {
            append(event.result, source)
        }
    }

    /**
     * Zero without a collection; otherwise elements plus mock cells, so 40 elements and 3 mock
     * cells give 43.
     */
    override val count: Int
        get() = collection?.count?.plus(mockCellsCount) ?: 0

    private fun <F> append(chunk: List<out F>, source: RecycleViewUpdateSource) {
        if(chunk.isEmpty()) return

        // Append is called after adding the new items to the list. Hence a chunk of 50 will increment the count by 50
        val collection = collection ?: throw Exception("Internal inconsistency: Can append data with no collection")
        // Example: a count of 100 after a chunk of 50 gives index 50, and rows 50 through 99 are
        // reported.
        val index = collection.count - chunk.size

        // A negative index means the collection holds fewer items than the chunk, so nothing is
        // reported.
        if(index < 0) return

        source.addItemsIndexes(index until (index + chunk.size))
    }

    fun updateData(list: SimpleList<out E?>) {
        collection = list
    }
}
