/*
 * Holds a plain MediaModel list and binds each item to a SongItemViewHolder with the current index
 * flag and click callback. addData replaces the list and the flag, then redraws every row. getItem
 * returns null for an out-of-range position instead of throwing.
 */
package net.welvedor.loudly.uploads.ui.song

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import net.welvedor.loudly.mediaplayer.model.MediaModel
import net.welvedor.loudly.mediaplayer.ui.discovercard.latestreleases.InteractionTarget

internal class SongAdapter : RecyclerView.Adapter<SongItemViewHolder>() {
    private val items = ArrayList<MediaModel>()
    private var shouldShowCellIndexes = false

    /**
     * Handed to holders at bind time, so a new callback reaches each row when it is next bound.
     */
    var onItemClicked: (target: InteractionTarget) -> Unit = { }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SongItemViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return SongItemViewHolder(inflater, parent)
    }

    override fun onBindViewHolder(holder: SongItemViewHolder, position: Int) {
        holder.bind(items[position], shouldShowCellIndexes, onItemClicked)
    }

    override fun getItemCount(): Int = items.size

    fun addData(newList: List<MediaModel>, showCellIndexes: Boolean) {
        shouldShowCellIndexes = showCellIndexes
        items.clear()
        items.addAll(newList)
        // There is no diffing here, so every visible row is rebound.
        notifyDataSetChanged()
    }

    fun getItem(position: Int) = items.getOrNull(position)
}
