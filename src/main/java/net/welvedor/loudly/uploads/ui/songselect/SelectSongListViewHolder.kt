/*
 * Shows one horizontal strip of songs for a key, starting with a shimmer placeholder and filling
 * it as the view model's data arrives. bind sets the title, key and see-all action and starts
 * loading. Attaching then observes that key's data. Each update either hides an empty row and
 * reports it to callback, or submits the songs and records ids and names for openSongList.
 */
package net.welvedor.loudly.uploads.ui.songselect

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.mikelau.views.shimmer.ShimmerRecyclerViewX
import net.welvedor.loudly.mediaplayer.model.SongMediaModel
import net.welvedor.loudly.mediaplayer.ui.UserMediaData
import net.welvedor.loudly.uploads.R
import net.welvedor.loudly.uploads.ui.song.SelectableSongAdapter
import net.welvedor.loudly.uploads.viewmodel.SelectSongListViewModel

class SelectSongListViewHolder(inflater: LayoutInflater,
                               parent: ViewGroup,
                               private val selectSongListViewModel: SelectSongListViewModel
) :
    SelectSongViewHolder(
            inflater.inflate(
                R.layout.listitem_select_song,
                parent,
                false
            )
    ) {

    companion object {
        private const val SHARED_ITEMS_COUNT = 3
    }

    interface Callback {
        fun onCellEmpty(view: View, position: Int, item: SelectSongItem)
    }

    private var item: SelectSongItem? = null
    private val songsListAdapter = SelectableSongAdapter()
    private var modelKey = ""
    /**
     * Ids and names of the first few songs, passed to openSongList. Cleared on each bind and
     * filled by onDataUpdate.
     */
    private var sharedElements: MutableList<String> = arrayListOf()
    private val dataObserver = Observer<UserMediaData<SongMediaModel>> {
        onDataUpdate(it)
    }
    var callback: Callback? = null

    init {
        initRecyclerView()
    }

    override fun onViewAttachedToWindow() {
        super.onViewAttachedToWindow()
        // Reads the modelKey set in bind, so bind must run before attach, which is RecyclerView's
        // order.
        selectSongListViewModel.userMediaData(modelKey).observe(this, dataObserver)
    }

    override fun bind(model: SelectSongItem) {
        itemView.findViewById<TextView>(R.id.selectSong_title).setText(model.titleResourceId)
        modelKey = model.key
        item = model

        sharedElements.clear()
        itemView.findViewById<TextView>(R.id.selectSong_seeAll).setOnClickListener {
            selectSongListViewModel.openSongList(model, sharedElements)
        }

        selectSongListViewModel.startInitialLoad(modelKey) {
            itemView.findViewById<ShimmerRecyclerViewX>(R.id.selectSong_songsList).showShimmerAdapter()
        }
    }

    private fun onDataUpdate(result: UserMediaData<SongMediaModel>) {
        // An empty result hides the whole row and passes its view, position and item to callback.
        if (result.mediaList.size == 0) {
            itemView.visibility = View.GONE
            item?.let {
                callback?.onCellEmpty(itemView, adapterPosition, it)
            }
            return
        }

        val list = itemView.findViewById<ShimmerRecyclerViewX>(R.id.selectSong_songsList)
        // While the shimmer placeholder is showing, it replaces the adapter. Hiding it restores
        // songsListAdapter before the list is filled.
        if (list.adapter != songsListAdapter) {
            itemView.findViewById<ShimmerRecyclerViewX>(R.id.selectSong_songsList)
                .hideShimmerAdapter()
        }
        songsListAdapter.submitList(result.mediaList)
        // The range is inclusive, so indices 0 to 3 are read. With five songs, eight strings are
        // added: an id, then a name, for each.
        for (i in 0..SHARED_ITEMS_COUNT) {
            result.mediaList.getOrNull(i)?.let {
                sharedElements.add(it.id)
                sharedElements.add(it.name)
            }
        }
    }

    private fun initRecyclerView() {
        val list = itemView.findViewById<ShimmerRecyclerViewX>(R.id.selectSong_songsList)
        list.apply {
            adapter = songsListAdapter
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            showShimmerAdapter()
        }

        // Song taps go straight to the view model.
        songsListAdapter.onItemClicked = {
            selectSongListViewModel.onSongClicked(it)
        }
    }
}
