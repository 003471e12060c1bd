/*
 * Adapter for the release list on top of PagingLoadingAdapter: song items get
 * LatestReleaseViewHolder and the loading cell gets ProgressViewHolder, with items treated as the
 * same when their ids match. setData replaces the whole list.
 */
package net.welvedor.loudly.mediaplayer.ui.discovercard.latestreleases

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import net.welvedor.loudly.helpers.PagingLoadingAdapter
import net.welvedor.loudly.mediaplayer.model.SongMediaModel

class LatestReleasesAdapter : PagingLoadingAdapter<SongMediaModel>(SongMediaModel.empty(), { oldItem, newItem -> oldItem.id == newItem.id }) {

    // Must be assigned before the first song holder is created, because each holder captures it at
    // construction.
    lateinit var onItemClicked: (InteractionTarget) -> Unit

    override fun createRegularViewHolder(inflater: LayoutInflater, parent: ViewGroup) = LatestReleaseViewHolder(onItemClicked, inflater, parent)

    override fun createProgressViewHolder(inflater: LayoutInflater, parent: ViewGroup) = ProgressViewHolder(inflater, parent)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val model = get(position)
        (holder as? LatestReleaseViewHolder)?.bind(model)
    }

    fun setData(newList: List<SongMediaModel>) {
        // A new mutable copy is stored, so later changes to the caller's list do not reach the
        // adapter.
        items = newList.toMutableList()
    }
}
