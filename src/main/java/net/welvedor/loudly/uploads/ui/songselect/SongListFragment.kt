/*
 * Shows a paged, vertically scrolling list of songs for one model key and lets the user pick one
 * to trim. newInstance sets the key and the toolbar title; the key is passed to every loading and
 * paging call on the view model. onViewCreated publishes the title, sets up the list and scroll
 * paging, then subscribes to the data and starts the first load, in that order. A shimmer
 * placeholder covers the list until the first data arrives. Picking a song clears the preview,
 * stores the choice in the view model and pushes TrimSongFragment.
 */
package net.welvedor.loudly.uploads.ui.songselect

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.ChangeBounds
import androidx.transition.ChangeClipBounds
import androidx.transition.ChangeTransform
import androidx.transition.TransitionSet
import com.dravalor.android.js.navigation.StackNavigationItem
import com.dravalor.android.js.navigation.StackNavigationItemProvider
import com.dravalor.android.js.utility.asOptional
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_song_list.*
import net.welvedor.loudly.di.Injectable
import net.welvedor.loudly.di.ModuleScope
import net.welvedor.loudly.mediaplayer.model.SongMediaModel
import net.welvedor.loudly.mediaplayer.ui.discovercard.latestreleases.InteractionTarget
import net.welvedor.loudly.ui.helpers.PaginationScrollListener
import net.welvedor.loudly.ui.helpers.argument
import net.welvedor.loudly.ui.navigation.getStackNavigator
import net.welvedor.loudly.uploads.R
import net.welvedor.loudly.uploads.ui.song.SongListAdapter
import net.welvedor.loudly.uploads.viewmodel.SelectSongListViewModel

@ModuleScope
class SongListFragment : Fragment(), Injectable, StackNavigationItemProvider {
    /**
     * One item lives as long as the fragment, so the navigator and setToolbarText share it; the
     * title is pushed into its title stream rather than set on a view.
     */
    private val stackNavigationItem: StackNavigationItem = StackNavigationItem()

    override fun getStackNavigationItem() = stackNavigationItem

    @Inject
    lateinit var selectSongListViewModel: SelectSongListViewModel

    private var listAdapter: SongListAdapter = SongListAdapter()

    private var modelKey: String by argument()

    private var toolbarTitleResId: Int by argument()

    var onItemClicked: (SongMediaModel) -> Unit = {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_song_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setToolbarText()
        initRecyclerView()
        subscribeToDataUpdate()
    }

    private fun setToolbarText() {
        // A resource id of 0 means no title, so an empty string is published instead of resolving
        // that id.
        val text = if (toolbarTitleResId != 0) getString(toolbarTitleResId) else ""
        stackNavigationItem.title.onNext(text.asOptional())
    }

    private fun initRecyclerView() {
        songList_list.adapter = listAdapter
        songList_list.layoutManager = LinearLayoutManager(
                /* context = */ songList_list.context,
                /* orientation = */ RecyclerView.VERTICAL,
                /* reverseLayout = */ false
        )

        // When the listener decides the end of the list is near, it asks the view model for the
        // next page of the same key.
        songList_list.addOnScrollListener(
            PaginationScrollListener(
                songList_list.layoutManager as LinearLayoutManager,
                loadNextPage = {
                    selectSongListViewModel.loadNextPage(modelKey)
                }
            )
        )

        songList_list.showShimmerAdapter()
        // The position comes from a SongCover target, and any other target resolves to position 0.
        // Items that are not SongMediaModel, such as other cell types, are ignored.
        listAdapter.onItemClicked = {
            listAdapter[(it as? InteractionTarget.SongCover)?.position ?: 0].let { itemModel ->
                if (itemModel is SongMediaModel) {
                    onSongSelected(itemModel)
                }
            }
        }
    }

    private fun subscribeToDataUpdate() {
        selectSongListViewModel.userMediaData(modelKey).observe(viewLifecycleOwner, Observer {
            // A different adapter means the shimmer is still showing, so it is hidden on the first
            // data and stays hidden afterwards.
            if (songList_list.adapter != listAdapter) songList_list.hideShimmerAdapter()
            listAdapter.setData(it.mediaList, showCellIndexes = false)
        })

        selectSongListViewModel.loadingProgressData(modelKey).observe(viewLifecycleOwner, Observer {
            listAdapter.toggleLoadingCellVisibility(it)
        })

        // Both observers are registered first and are tied to viewLifecycleOwner, so updates stop
        // when the view is destroyed.
        selectSongListViewModel.startInitialLoad(modelKey)
    }

    private fun onSongSelected(mediaModel: SongMediaModel) {
        // Any preview is cleared before the new choice is stored. If no stack navigator is found,
        // the choice is still stored but no screen opens.
        selectSongListViewModel.clearPreviewSong()
        selectSongListViewModel.onSongSelected(mediaModel)
        getStackNavigator()?.pushFragment(TrimSongFragment())
    }

    init {
        // Shared elements animate their bounds, transform and clip together while this fragment
        // enters.
        sharedElementEnterTransition = TransitionSet().apply {
            ordering = TransitionSet.ORDERING_TOGETHER
            addTransition(ChangeBounds())
            addTransition(ChangeTransform())
            addTransition(ChangeClipBounds())
        }
    }

    companion object {
        /**
         * The key controls all list loading, and a title of 0 leaves the toolbar title empty.
         */
        fun newInstance(modelKey: String, @StringRes toolbarTitle: Int) = SongListFragment().apply {
            this.modelKey = modelKey
            this.toolbarTitleResId = toolbarTitle
        }
    }
}
