/*
 * Provides a base RecyclerView adapter for a list of items that can show a trailing progress row.
 * Assigning a new list to items calls autoNotify with the compare function to signal the changes
 * between the old and new lists. The progress row is the `empty` value itself, added to the same
 * list, and the view type of each position is chosen by equality with it. Subclasses supply the
 * two view holder factories.
 */
package net.welvedor.loudly.helpers

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dravalor.android.js.extensions.autoNotify
import kotlin.properties.Delegates

abstract class PagingLoadingAdapter<T: Any?>(empty: T, compare: (T, T) -> Boolean): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var showsProgressCell: Boolean = false

    var items: MutableList<T> by Delegates.observable(mutableListOf()) { _, old, new ->
        autoNotify(old, new, compare)
    }

    private var progressItem: T = empty

    private enum class ItemType { REGULAR, PROGRESS }

    abstract fun createRegularViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder
    abstract fun createProgressViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            ItemType.REGULAR.ordinal -> createRegularViewHolder(inflater, parent)
            else -> createProgressViewHolder(inflater, parent)
        }
    }

    fun toggleLoadingCellVisibility(shouldShow: Boolean) {
        // A call that repeats the current state is ignored. On an empty list nothing happens and
        // the flag stays unchanged.
        if (showsProgressCell == shouldShow) return

        if (itemCount == 0) return
        showsProgressCell = shouldShow
        // index is the last position before the change. With 5 items, showing inserts at 5, and
        // hiding removes at 4, where the progress item then sits.
        val index = itemCount - 1

        if (shouldShow) {
            items.add(progressItem)
            // the progress item is appended after the current last item
            notifyItemInserted(index + 1)
        } else {
            if (items.isEmpty()) return
            // if removed
            if (items.remove(progressItem)) {
                notifyItemRemoved(index)
            }
        }
    }

    operator fun get(position: Int) = items[position]

    override fun getItemCount(): Int = items.size
    /**
     * Any item equal to progressItem gets the progress holder.
     */
    override fun getItemViewType(position: Int) = when (get(position)) {
        progressItem -> ItemType.PROGRESS
        else -> ItemType.REGULAR
    }.ordinal
}
