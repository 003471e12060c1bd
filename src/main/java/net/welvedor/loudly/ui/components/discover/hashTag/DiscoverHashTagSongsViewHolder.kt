/*
 * A discover section shows a titled horizontal list of songs for one key. bind sets up the title,
 * the click handlers and the initial load for that key. When the holder is attached, it observes
 * the view model's media data for that key, and each update fills the adapter. Each update also
 * collects song ids and names, which the "see all" action passes along as shared elements.
 */
package net.welvedor.loudly.ui.components.discover.hashTag

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager

import kotlinx.android.synthetic.main.discover_hashtag_songs_section.view.*

import net.welvedor.loudly.R
import net.welvedor.loudly.mediaplayer.model.SongMediaModel
import net.welvedor.loudly.mediaplayer.ui.UserMediaData
import net.welvedor.loudly.ui.components.discover.DiscoverItem
import net.welvedor.loudly.ui.components.discover.DiscoverViewHolder
import net.welvedor.loudly.ui.components.discover.network.HashTagSongsRepository
import net.welvedor.loudly.ui.components.discover.viewmodel.SongsListViewModel
import net.welvedor.loudly.uploads.ui.song.SongAdapter

class DiscoverHashTagSongsViewHolder(
    inflater: LayoutInflater,
    parent: ViewGroup,
    private val songsListViewModel: SongsListViewModel
) : DiscoverViewHolder(inflater.inflate(R.layout.discover_hashtag_songs_section, parent, false)) {

    /**
     * songsListAdapter is declared before the init block, so it is already set when
     * initRecyclerView attaches it.
     */
    private var songsListAdapter: SongAdapter = SongAdapter()
    private var modelKey: String = ""
    private var sharedElements: MutableList<String> = mutableListOf()
    private var showCellIndices: Boolean = true

    init {
        initRecyclerView()
    }

    private val dataObserver = Observer<UserMediaData<SongMediaModel>>(this::onDataUpdate)

    override fun bind(model: DiscoverItem) {
        // A resource id of -1 means the item has no localized title, so the raw name is shown
        // instead.
        if (model.titleResourceId == -1) {
            itemView.discover_tagTitle.text = model.name
        } else {
            itemView.discover_tagTitle.setText(model.titleResourceId)
        }
        // The name doubles as the transition name, so it should be unique among visible sections.
        itemView.discover_tagTitle.transitionName = model.name

        modelKey = model.key
        // Row indices are shown only for chart sections, for example any key that begins with
        // "CHART".
        showCellIndices = modelKey.startsWith(HashTagSongsRepository.SongListType.CHART.name)
        // Holders are recycled, so entries from the previous item are dropped here. This is the
        // only place the list is cleared.
        sharedElements.clear()
        songsListAdapter.onItemClicked = { songsListViewModel.onItemClicked(it, model.key) }

        itemView.discover_tagSeeAll.setOnClickListener {
            songsListViewModel.openChartList(model, sharedElements, showCellIndices)
        }

        // The callback puts the shimmer placeholder back on the list.
        songsListViewModel.startInitialLoad(model.key) {
            itemView.discover_tagSongsList.showShimmerAdapter()
        }
    }

    override fun onViewAttachedToWindow() {
        super.onViewAttachedToWindow()
        // The holder acts as the lifecycle owner. The observer is attached on attach because
        // modelKey is known only after bind.
        songsListViewModel.userMediaData(modelKey).observe(this, dataObserver)
    }
    private fun onDataUpdate(result: UserMediaData<SongMediaModel>) {
        // If the list is still showing the shimmer adapter, the shimmer is removed before real
        // data is added.
        if (itemView.discover_tagSongsList.adapter != songsListAdapter) {
            itemView.discover_tagSongsList.hideShimmerAdapter()
        }
        songsListAdapter.addData(result.mediaList, showCellIndices)
        // The range is inclusive, so indices 0 to 3 are read. That gives at most four songs and
        // eight strings. Missing indices are skipped, so two songs add only four entries.
        for (i in 0..SHARED_ITEMS_COUNT) {
            val song = result.mediaList.getOrNull(i) ?: continue
            sharedElements.add(song.id)
            sharedElements.add(song.name)
        }
    }

    private fun initRecyclerView() {
        itemView.discover_tagSongsList.apply {
            adapter = songsListAdapter
            // Rows scroll horizontally. The shimmer shows until the first data update.
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            showShimmerAdapter()
        }
    }

    companion object {
        private const val SHARED_ITEMS_COUNT = 3
    }
}
