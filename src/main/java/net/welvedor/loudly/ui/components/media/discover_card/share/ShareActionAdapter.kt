/*
 * Lists share actions in a RecyclerView. setItems swaps in a new list and redraws it,
 * ShareActionViewHolder binds each row, and taps come back through onItemClicked carrying the
 * row's action type.
 */
package net.welvedor.loudly.ui.components.media.discover_card.share

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import net.welvedor.loudly.ui.components.media.discover_card.share.model.ShareActionType
import net.welvedor.loudly.ui.components.media.discover_card.share.model.ShareSongAction

class ShareActionAdapter : RecyclerView.Adapter<ShareActionViewHolder>() {

    private var items: List<ShareSongAction> = listOf()
    /**
     * Must be assigned before any row is bound, because onBindViewHolder reads it and an unset
     * lateinit throws.
     */
    lateinit var onItemClicked: (ShareActionType) -> Unit

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShareActionViewHolder {
        return ShareActionViewHolder(LayoutInflater.from(parent.context), parent)
    }

    override fun onBindViewHolder(holder: ShareActionViewHolder, position: Int) {
        holder.bind(items[position], onItemClicked)
    }

    override fun getItemCount(): Int = items.size

    fun setItems(items: List<ShareSongAction>) {
        this.items = items
        // The whole list is replaced, so every row is rebound rather than diffed.
        this.notifyDataSetChanged()
    }
}
