/*
 * Turns a list of DiscoverItem rows into Discover screen view holders, choosing each holder class
 * from the item's type. getItemViewType returns the type's ordinal, and onCreateViewHolder maps
 * that ordinal back to a holder class. onBindViewHolder then passes the item at the same position
 * to that holder. setData replaces the whole list, and all three methods read from that list by
 * position.
 */
package net.welvedor.loudly.ui.components.discover

import android.view.LayoutInflater
import android.view.ViewGroup

import net.welvedor.loudly.tv.ui.video_list.LoudlyTvViewPresenter
import net.welvedor.loudly.tv.ui.video_list.TvVideoViewModel
import net.welvedor.loudly.ui.components.discover.hashTag.DiscoverHashTagSongsViewHolder
import net.welvedor.loudly.ui.components.discover.viewmodel.SongsListViewModel
import net.welvedor.loudly.ui.helpers.LifecycleRecyclerAdapter

class DiscoverAdapter(
    private val songsListViewModel: SongsListViewModel,
    private val viewModel: TvVideoViewModel,
    private val presenter: LoudlyTvViewPresenter
) :
    LifecycleRecyclerAdapter<DiscoverViewHolder>() {

    /**
     * Rebuilt in full by setData; the adapter makes no copy of the caller's list beyond this
     * refill.
     */
    private val itemsList = mutableListOf<DiscoverItem>()
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DiscoverViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Most holders get songsListViewModel; CHARTS and TAG_SONGS both map to
        // DiscoverHashTagSongsViewHolder, and any other value falls back to a title holder.
        val viewHolder: DiscoverViewHolder = when (viewType) {
            DiscoverItemType.LOUDLY_TV.ordinal -> {
                DiscoverLoudlyTvViewHolder(inflater, parent)
            }
            DiscoverItemType.CHARTS.ordinal -> {
                DiscoverHashTagSongsViewHolder(inflater, parent, songsListViewModel)
            }

            DiscoverItemType.BIG_TITLE.ordinal -> {
                DiscoverTitleViewHolder(inflater, parent)
            }

            DiscoverItemType.POPULAR_TAGS.ordinal -> {
                DiscoverPopularTagsViewHolder(inflater, parent, songsListViewModel)
            }
            DiscoverItemType.TAG_SONGS.ordinal -> {
                DiscoverHashTagSongsViewHolder(inflater, parent, songsListViewModel)
            }
            else -> {
                DiscoverTitleViewHolder(inflater, parent)
            }
        }
        return viewHolder
    }

    override fun onBindViewHolder(holder: DiscoverViewHolder, position: Int) {
        holder.bind(itemsList[position])

        // Only the Loudly TV holder gets the presenter and TV view model, and this repeats on
        // every bind, including rebinds of a recycled holder.
        when (holder) {
            is DiscoverLoudlyTvViewHolder -> {
                holder.initialisePresenter(presenter)
                holder.subscribeToDataUpdate(viewModel)
            }
        }
    }

    override fun getItemCount(): Int {
        return itemsList.size
    }

    override fun getItemViewType(position: Int): Int {
        return itemsList[position].type.ordinal
    }

    /**
     * Clears and refills, then signals a full change, so every visible row rebinds; an empty list
     * blanks the screen.
     */
    fun setData(newList: List<DiscoverItem>) {
        itemsList.clear()
        itemsList.addAll(newList)
        notifyDataSetChanged()
    }

}
