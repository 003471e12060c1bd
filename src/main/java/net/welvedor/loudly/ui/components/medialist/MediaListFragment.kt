/*
 * Shows one media list, picked by the listType passed to newInstance, in a vertical RecyclerView
 * driven by the injected adapter and view model. Once the view exists, it wires up the adapter and
 * a paging scroll listener. It then observes list data, loading state and errors before starting
 * the first load, and later pages load as the list is scrolled. Comment events are subscribed in
 * onCreate and disposed in onDestroy, so that pair spans the fragment's whole life rather than its
 * view's.
 */
package net.welvedor.loudly.ui.components.medialist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dravalor.android.js.helpers.ErrorHandler

import javax.inject.Inject

import net.welvedor.loudly.R
import net.welvedor.loudly.di.Injectable
import net.welvedor.loudly.mediaplayer.model.UserVideoModel
import net.welvedor.loudly.mediaplayer.ui.MediaPlayerUseCase
import net.welvedor.loudly.ui.BaseFragment
import net.welvedor.loudly.ui.helpers.argument
import net.welvedor.loudly.ui.helpers.PaginationScrollListener
import net.welvedor.loudly.uploads.viewmodel.MediaListViewModel

class MediaListFragment : BaseFragment(), Injectable {

    @Inject
    lateinit var errorDelegate: ErrorHandler

    @Inject
    lateinit var listAdapter: MediaListAdapter

    @Inject
    lateinit var mediaListViewModel: MediaListViewModel

    @Inject
    lateinit var mediaRepository: MediaPlayerUseCase<UserVideoModel>

    internal var listType: String by argument()


    companion object {
        fun newInstance(listType: String): MediaListFragment {
            return MediaListFragment().apply { this.listType = listType }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mediaRepository.subscribeToCommentEvents()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_media_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter must be attached before the observers below start pushing data into it.
        initRecyclerView()
        subscribeToDataUpdate()
        addOnErrorSubscription()
    }

    fun refresh() {
    }

    private fun initRecyclerView() {
        requireView().findViewById<RecyclerView>(R.id.streamRecyclerView_refreshStreamContainer).apply {
            adapter = listAdapter
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)

            with(layoutManager as LinearLayoutManager) {
                // Each time this listener fires, it asks the view model for the next page of this
                // listType.
                addOnScrollListener(
                    PaginationScrollListener(this) { mediaListViewModel.loadNextPage(listType) }
                )
            }

        }
    }

    private fun subscribeToDataUpdate() {
        // These observers are tied to the view lifecycle and are removed when the view is destroyed.
        mediaListViewModel.userMediaData(listType).observe(viewLifecycleOwner) {
            listAdapter.setData(it.mediaList)
        }
        mediaListViewModel.loadingProgressData(listType).observe(viewLifecycleOwner) {
            listAdapter.toggleLoadingCellVisibility(it)
        }
        // The load is started only after both observers are registered, so its first results are
        // not missed.
        mediaListViewModel.startInitialLoad(listType)
    }

    private fun addOnErrorSubscription() {
        mediaListViewModel.onErrorData.observe(viewLifecycleOwner) {
            errorDelegate.showError(it)
        }
    }

    override fun onDestroyView() {
        // The injected adapter outlives this view, so it is detached from the RecyclerView before
        // the view is destroyed.
        requireView().findViewById<RecyclerView>(R.id.streamRecyclerView_refreshStreamContainer).apply {
            this.adapter = null
        }
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        mediaRepository.dispose()
    }
}
