/*
 * Shows a paged list of MediaModel items as small song rows. It passes PagingLoadingAdapter an
 * empty SongMediaModel and an id-based item comparison. Regular rows get a SongListItemViewHolder
 * bound with the current position-label flag. Loading rows get a LoadingSongViewHolder. setData
 * stores the flag before assigning items, and onBindViewHolder reads the flag at bind time, so
 * every later bind uses the new value.
 */
package net.welvedor.loudly.uploads.ui.song

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import net.welvedor.loudly.helpers.PagingLoadingAdapter
import net.welvedor.loudly.mediaplayer.model.MediaModel
import net.welvedor.loudly.mediaplayer.model.SongMediaModel
import net.welvedor.loudly.mediaplayer.ui.discovercard.latestreleases.InteractionTarget

/**
 * Two models with the same id count as the same item here, even if their names or counts differ.
 */
class SongListAdapter: PagingLoadingAdapter<MediaModel>(SongMediaModel.empty(), {
    old, new
    -> old.id == new.id
}) {

    private var shouldShowCellIndexes: Boolean = true
    // This defaults to a no-op. Each holder captures the value when it is created, so assigning a
    // new callback later does not reach holders that already exist.
    var onItemClicked: (InteractionTarget) -> Unit = {  }

    //Adapter ================================================================================

    //MARK: Setup

    override fun createRegularViewHolder(inflater: LayoutInflater, parent: ViewGroup): SongListItemViewHolder {
        return SongListItemViewHolder(inflater, parent, onItemClicked)
    }

    override fun createProgressViewHolder(inflater: LayoutInflater, parent: ViewGroup): LoadingSongViewHolder {
        return LoadingSongViewHolder(inflater, parent)
    }

    //MARK: Binding

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val info = get(position)

        // A holder of any other type is left unbound.
        when(holder){
            is SongListItemViewHolder -> holder.bind(info, shouldShowCellIndexes)
            is LoadingSongViewHolder -> holder.bind()
        }
    }

    //Methods ================================================================================

    fun setData(newList: List<MediaModel>, showCellIndexes: Boolean){
        shouldShowCellIndexes = showCellIndexes
        // toMutableList makes a new list, so later changes to the caller's list are not seen
        // through items.
        val dataArray = newList.toMutableList()
        items = dataArray
    }
}
