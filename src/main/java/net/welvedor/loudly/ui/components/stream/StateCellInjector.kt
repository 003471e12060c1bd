/*
 * Manages at most one state cell, at index 0 of a recycler view, to show a loading or empty
 * indicator. Stream states are mapped to a CollectionViewState. The first indicator whose
 * shouldDisplayCellFor accepts that state is chosen. The source is then told to insert, remove or
 * refresh the cell, depending on whether its visibility changed.
 */
package net.welvedor.loudly.ui.components.stream

import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.dravalor.android.js.stream.base.StreamState

class StateCellInjector(private val refreshControl: SwipeRefreshLayout? = null,
                        private val indicators: List<CollectionViewStateCellHandling>) : RecycleViewInjector {

    /**
     * Either 0 or 1, depending on whether an indicator displays the current state.
     */
    override val count: Int
        get() {
            return if (hasLoadingIndicator) 1 else 0
        }
    private val stateCellsRange = IntRange(0 ,0)
    private var hasLoadingIndicator: Boolean = false
    /**
     * The setter recomputes hasLoadingIndicator, which keeps the two fields in sync.
     */
    private var currentState : CollectionViewState? = null
        set(value) {
            field = value
            hasLoadingIndicator = hasIndicatorCell(value)
        }

    override fun cellTypeAtIndex(index: Int): Int {
        val indicator = indicatorForState(currentState)
        return indicator?.cellType ?: 0
    }

    override fun bind(holder: RecyclerView.ViewHolder, position: Int) {
        val indicator = indicatorForState(currentState)
        indicator?.bind(holder, position)
    }

    override fun <E> update(state: StreamState<E>, source: RecycleViewUpdateSource) {
        when (state) {
            is StreamState.Idle -> {}
            is StreamState.Loading -> {
                // No loading cell is added while the pull-to-refresh spinner is already showing.
                if(refreshControl?.isRefreshing == true) return
                update(state = CollectionViewState.Loading, source = source)
            }
            is StreamState.Next -> {
                update(state = null, source = source)
            }
            is StreamState.Completed -> {
                // For example, completion with dataSetCount 0 yields Empty, and the cell is
                // inserted if an indicator accepts Empty; with any items the state is cleared.
                val emptyState = if (source.dataSetCount == 0) CollectionViewState.Empty else null
                update(state = emptyState, source = source)
            }
        }
    }

    private fun hasIndicatorCell(state: CollectionViewState?): Boolean {
        state ?: return false

        val indicator = indicatorForState(state)
        return indicator?.shouldDisplayCellFor(state) ?: false
    }

    fun update(state: CollectionViewState?, source: RecycleViewUpdateSource) {
        // This is compared before currentState is assigned, because the setter overwrites
        // hasLoadingIndicator. For example, a hidden cell and a Loading state that some indicator
        // accepts give true != false, so the cell is added.
        val update = (hasIndicatorCell(state) != hasLoadingIndicator)
        currentState = state
        if (update) {
            // Remove the state cell when no indicator displays the new state, otherwise insert it
            if (!hasLoadingIndicator) {
                source.removeItemsIndexes(stateCellsRange)
            } else {
                source.addItemsIndexes(stateCellsRange)
            }
        } else {
            // Refresh the state cell
            if ((currentState == null || currentState == CollectionViewState.Empty)) {
                source.notifyItemAtIndexChanged(stateCellsRange)
            }
        }
    }

    private fun indicatorForState(currentState: CollectionViewState?): CollectionViewStateCellHandling? {
        currentState ?: return null
        return indicators.firstOrNull { it.shouldDisplayCellFor(currentState) }
    }
}
