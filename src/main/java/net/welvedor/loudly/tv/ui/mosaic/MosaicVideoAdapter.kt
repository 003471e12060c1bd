/*
 * Paging adapter for the mosaic grid, matching items by id. Each regular row gets a
 * MosaicVideoViewHolder with a fresh presenter that carries the click callback, and progress rows
 * get a ProgressViewHolder.
 */
package net.welvedor.loudly.tv.ui.mosaic

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import net.welvedor.loudly.helpers.PagingLoadingAdapter
import net.welvedor.loudly.tv.model.VideoModel

class MosaicVideoAdapter(
    private val clickAction: (VideoModel, View) -> Unit
) : PagingLoadingAdapter<VideoModel>(VideoModel.empty, { old, new -> old.id == new.id }) {
    override fun createRegularViewHolder(inflater: LayoutInflater, parent: ViewGroup) =
        MosaicVideoViewHolder(
            inflater,
            parent,
            MosaicVideoViewHolderPresenter().also { it.clickAction = clickAction }
        )

    override fun createProgressViewHolder(inflater: LayoutInflater, parent: ViewGroup) =
        ProgressViewHolder(inflater, parent)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Progress holders show no item data, so only video holders are bound with the item and
        // its position.
        when(holder) {
            is MosaicVideoViewHolder -> holder.bind(get(position), position)
        }
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        // Pairs with the presenter's onAttach in bind, so a reused holder is detached before it is
        // bound to another item.
        when (holder) {
            is MosaicVideoViewHolder -> holder.onDetach()
        }
    }
}
