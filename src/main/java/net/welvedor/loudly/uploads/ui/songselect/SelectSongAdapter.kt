/*
 * Recycler adapter for the song-selection rows. Each item's type ordinal picks either a search
 * holder or a song-list holder. setData replaces the whole list. Song-list holders share the view
 * model and call back through onCellEmpty, which removes that row on a later main-thread pass.
 */
package net.welvedor.loudly.uploads.ui.songselect

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import net.welvedor.loudly.ui.helpers.LifecycleRecyclerAdapter
import net.welvedor.loudly.uploads.viewmodel.SelectSongListViewModel

class SelectSongAdapter(private val selectSongListViewModel: SelectSongListViewModel) : LifecycleRecyclerAdapter<SelectSongViewHolder>(),
    SelectSongListViewHolder.Callback {

    /**
     * Owned by the adapter and changed only by setData and onCellEmpty, so positions always match
     * what was last notified.
     */
    private val itemList: ArrayList<SelectSongItem> = arrayListOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SelectSongViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            // The view type is the enum ordinal returned by getItemViewType, and every type other
            // than SEARCH gets a list holder.
            SelectSongItemType.SEARCH.ordinal -> SelectSongSearchViewHolder(inflater, parent)
            else -> {
                SelectSongListViewHolder(inflater, parent, selectSongListViewModel).also {
                    // Registers the adapter so a list row that turns out empty can ask to be
                    // removed.
                    it.callback = this
                }
            }
        }
    }

    override fun getItemCount(): Int {
        return itemList.size
    }

    override fun getItemViewType(position: Int): Int {
        val type = itemList[position].type
        return type.ordinal
    }

    override fun onBindViewHolder(holder: SelectSongViewHolder, position: Int) {
        holder.bind(itemList[position])
    }

    override fun onCellEmpty(view: View, position: Int, item: SelectSongItem) {
        // Makes sure that cell is only removed on the next cycle of main thread
        view.post {
            // The index is looked up when the post runs, since other rows may have been removed
            // after the position was captured.
            val index = itemList.indexOf(item)
            // indexOf gives -1 when the item is already gone, for example after setData replaced
            // the list, and then nothing is removed.
            if (index >= 0) {
                itemList.removeAt(index)
                notifyItemRemoved(index)
            }
        }
    }

    fun setData(newData : List<SelectSongItem>) {
        itemList.clear()
        itemList.addAll(newData)
        // The whole list was swapped, so no finer change notification applies.
        notifyDataSetChanged()
    }
}
