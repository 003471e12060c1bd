/*
 * Shows a list of SongMediaModel items, leaving diffing to SongMediaModel.diffCallback, and builds
 * SelectableSongItemViewHolder rows. Change payloads from the diff are passed through to each
 * holder's bind method.
 */
package net.welvedor.loudly.uploads.ui.song

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter

import net.welvedor.loudly.mediaplayer.model.SongMediaModel

internal class SelectableSongAdapter : ListAdapter<SongMediaModel, SelectableSongItemViewHolder>(SongMediaModel.diffCallback) {

    /**
     * This flag and onItemClicked are read only when a holder is created, so set both before the
     * list is shown; holders already built keep the old values.
     */
    var shouldShowCellIndices = false
    var onItemClicked: (SongMediaModel) -> Unit = { }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SelectableSongItemViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return SelectableSongItemViewHolder(inflater, parent, onItemClicked, shouldShowCellIndices)
    }

    override fun onBindViewHolder(holder: SelectableSongItemViewHolder, position: Int) {
        // An empty payload list makes the holder do a full refresh.
        onBindViewHolder(holder, position, ArrayList())
    }

    override fun onBindViewHolder(holder: SelectableSongItemViewHolder, position: Int, payloads: MutableList<Any>) {
        val item = getItem(position)
        holder.bind(item, payloads)
    }
}
