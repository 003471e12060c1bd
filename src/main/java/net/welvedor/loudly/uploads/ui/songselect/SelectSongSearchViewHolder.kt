/*
 * The search-button row, inflated from its own layout. bind does nothing because the row shows no
 * per-item data.
 */
package net.welvedor.loudly.uploads.ui.songselect

import android.view.LayoutInflater
import android.view.ViewGroup
import net.welvedor.loudly.uploads.R

class SelectSongSearchViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
    SelectSongViewHolder(
            inflater.inflate(
                R.layout.listitem_search_button,
                parent,
                false
            )
    ) {
    override fun bind(model: SelectSongItem) {

    }
}
