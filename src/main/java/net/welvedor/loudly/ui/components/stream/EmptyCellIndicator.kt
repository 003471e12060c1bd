/*
 * Supplies the cell shown only in the Empty state. Binding gives an EmptyStateCell the delegate,
 * an inflation callback and a layout, falling back to this indicator as callback and to the empty
 * songs layout when none were given, and hides tap-to-refresh when showTapToRefresh is false. As
 * its own callback, it sets the header text from headerResource once the layout is inflated; with
 * no headerResource the inflated view is left as is.
 */
package net.welvedor.loudly.ui.components.stream

import android.view.View
import android.widget.TextView

import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.recyclerview.widget.RecyclerView

import net.welvedor.loudly.R
import net.welvedor.loudly.ui.components.RecyclerViewCellType

class EmptyCellIndicator(
    private val delegate: EmptyStateCell.Delegate? = null,
    private val onViewInflatedCallback: ViewInflatedCallback? = null,
    @LayoutRes private val layoutResource: Int? = null,
    @StringRes private val headerResource: Int? = null,
    private val showTapToRefresh: Boolean = true
) : CollectionViewStateCellHandling, ViewInflatedCallback {

    override fun shouldDisplayCellFor(state: CollectionViewState): Boolean = when (state) {
        CollectionViewState.Empty -> true
        else -> false
    }

    override val cellType = RecyclerViewCellType.EMPTY_STATE_CELL.getViewType()

    override fun bind(holder: RecyclerView.ViewHolder, position: Int) {
        // Holders of any other type are left untouched.
        if (holder !is EmptyStateCell) return

        with(holder) {
            delegate = this@EmptyCellIndicator.delegate
            callback = onViewInflatedCallback ?: this@EmptyCellIndicator
            layoutResource = this@EmptyCellIndicator.layoutResource ?: R.layout.empty_songs_stream_view
            if (!showTapToRefresh) {
                hideTapToRefresh()
            }
        }
    }

    override fun onViewInflated(view: View) {
        headerResource?.let {
            val header = view
                .findViewById<TextView>(R.id.refreshEmpty_header)

            // If the layout has no header view, the text is not set and nothing fails.
            header?.text = view.resources.getString(it)
        }
    }
}
