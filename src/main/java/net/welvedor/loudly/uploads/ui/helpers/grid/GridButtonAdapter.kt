/*
 * Lists strings as grid buttons in a RecyclerView, leaving selection state to the shared
 * GridButtonSelectionHelper object. Binding asks the helper whether each item is selected and
 * hands it onItemSelected as the click callback. Attaching gives the helper a way to look up bound
 * view holders by position, and detaching clears the helper.
 */
package net.welvedor.loudly.uploads.ui.helpers.grid

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.dravalor.android.js.extensions.autoNotify

import kotlin.properties.Delegates

class GridButtonAdapter(
) : RecyclerView.Adapter<GridButtonViewHolder>() {

    /**
     * Assigning a new list passes old and new to autoNotify, which compares entries by string
     * equality.
     */
    private var items by Delegates.observable<List<String>>(mutableListOf()) { _, oldValue, newValue ->
        autoNotify(oldValue, newValue) { old, new -> old == new }
    }
    private var recyclerView: RecyclerView? = null
    /**
     * This is one shared object, not a per-adapter instance. Selection added through any adapter
     * holding it stays until it is cleared.
     */
    private val selectionHelper = GridButtonSelectionHelper

    fun setData(items: List<String>) {
        this.items = items
    }

    fun addSelectedItem(text: String) = selectionHelper.addSelectedItem(text)

    fun unSelectItem(text: String) = selectionHelper.unSelectItem(text)

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GridButtonViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        return GridButtonViewHolder(layoutInflater, parent)
    }

    override fun onBindViewHolder(holder: GridButtonViewHolder, position: Int) {
        val item = items[position]
        holder.bind(
            item,
            selectionHelper::onItemSelected,
            selectionHelper.isCurrentlySelected(item)
        )
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
        // The helper gets a function reference rather than the RecyclerView itself. Once detach
        // sets recyclerView to null, lookups through it return null.
        selectionHelper.viewHolderForPosition = ::viewHolderForPosition
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        selectionHelper.clear()
        this.recyclerView = null
    }

    /**
     * Returns null when no holder is bound at that position or the holder is of another type.
     */
    private fun viewHolderForPosition(position: Int) =
        recyclerView?.findViewHolderForAdapterPosition(position) as? GridButtonViewHolder
}
