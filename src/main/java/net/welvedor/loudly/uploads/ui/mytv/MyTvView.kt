/*
 * Shows a user's uploaded videos in a horizontal list with a shimmer placeholder until the first
 * list arrives. The constructor inflates the layout and installs the shimmer, so the
 * RecyclerView's adapter differs from myTvAdapter until one of the show methods runs. initActions
 * should be called once before data arrives, to wire clicks, paging and the upload use case into
 * the adapter. Each show call swaps in the real adapter on first use, replaces the items and
 * switches between the list and the empty-state group.
 */
package net.welvedor.loudly.uploads.ui.mytv

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dravalor.android.js.extensions.setVisibility
import com.dravalor.android.js.helpers.NavigationTarget
import com.dravalor.android.js.ui.HorizontalItemDecoration
import kotlinx.android.synthetic.main.my_tv_view_layout.view.*
import net.welvedor.loudly.ui.helpers.PaginationScrollListener
import net.welvedor.loudly.uploads.R
import net.welvedor.loudly.uploads.model.UserUploadModel
import net.welvedor.loudly.uploads.model.VideoUploadingUseCase

class MyTvView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val myTvAdapter = MyTvAdapter()

    init {
        inflate(context, R.layout.my_tv_view_layout, this)

        with(myTvRecyclerView) {
            adapter = myTvAdapter
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            addItemDecoration(HorizontalItemDecoration(R.dimen.margin_padding_size_small_plus))
            showShimmerAdapter()
        }

    }

    fun initActions(onItemClicked: (target: NavigationTarget) -> Unit,
                    onCreateVideoClicked: () -> Unit,
                    loadMoreItemsAction: () -> Unit,
                    videoUploadingUseCase: VideoUploadingUseCase) {

        myTvAdapter.onItemClicked = onItemClicked
        myTvAdapter.onCreateVideoClicked = onCreateVideoClicked

        // The cast works because init already set a LinearLayoutManager, and each call to
        // initActions adds one more scroll listener.
        myTvRecyclerView.addOnScrollListener(PaginationScrollListener(myTvRecyclerView.layoutManager as LinearLayoutManager, loadMoreItemsAction))
        myTvAdapter.videoUploadingUseCase = videoUploadingUseCase

        emptyListUploadButton.setOnClickListener { onItemClicked.invoke(NavigationTarget.MediaPlayerRecorder) }
    }


    fun showUploadedVideos(videos: List<UserUploadModel>) {
        // Runs only on the first data after construction, while the shimmer still occupies the
        // RecyclerView.
        if (myTvRecyclerView.adapter != myTvAdapter) {
            myTvRecyclerView.hideShimmerAdapter()
            myTvRecyclerView.setVisibility(videos.isNotEmpty())
        }

        myTvAdapter.items = videos.toMutableList()

        emptyListGroup.setVisibility(videos.isEmpty())
        myTvRecyclerView.setVisibility(videos.isNotEmpty())
    }

    /**
     * Here a list of exactly one item counts as empty and shows the empty-state group instead of
     * the list.
     */
    fun showMyUploadedVideos(videos: List<UserUploadModel>) {
        if (myTvRecyclerView.adapter != myTvAdapter) {
            myTvRecyclerView.hideShimmerAdapter()
            myTvRecyclerView.setVisibility(videos.size > 1)
        }

        // Scroll to the first item only when new item is added
        if ((videos.size - myTvAdapter.itemCount) == 1) {
            myTvRecyclerView.smoothScrollToPosition(0)
        }

        myTvAdapter.items = videos.toMutableList()

        emptyListGroup.setVisibility(videos.size == 1)
        myTvRecyclerView.setVisibility(videos.size != 1)
    }

    fun toggleLoadingIndicatorVisibility(isVisible: Boolean) {
        // Calls made while the shimmer is showing are ignored.
        if (myTvRecyclerView.adapter == myTvAdapter) {
            myTvAdapter.toggleLoadingCellVisibility(isVisible)
        }
    }
}
