package net.welvedor.loudly.uploads.ui.mytv

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.lifecycle.Observer
import androidx.work.WorkInfo
import androidx.work.WorkManager

import com.dravalor.android.js.extensions.setVisibility
import com.dravalor.android.js.helpers.NavigationTarget
import com.dravalor.android.js.helpers.Navigator

import net.welvedor.loudly.mediaplayer.model.SongMediaModel
import net.welvedor.loudly.ui.components.user.UserProfileViewHolder
import net.welvedor.loudly.ui.components.user.model.UserProfileItem
import net.welvedor.loudly.uploads.R
import net.welvedor.loudly.uploads.viewmodel.WebUploadVideoViewModel

/**
 * Profile list row that shows one user's uploaded videos in a MyTvView. bind records the user and
 * starts the first load, and onViewAttachedToWindow registers the observers that push loaded pages
 * into the view.
 */
class UserVideosViewHolder(
    inflater: LayoutInflater,
    parent: ViewGroup,
    private val videoUploadsViewModel: WebUploadVideoViewModel,
    private val navigator: Navigator
) : UserProfileViewHolder<SongMediaModel>(
        inflater.inflate(
                R.layout.my_tv_summary_stream_item,
                parent,
                false
        )
) {
    /**
     * Taken from the bound item's itemsCount; a count of zero or less hides the row and skips
     * loading entirely.
     */
    private var uploadedVideosCount = 0
    /**
     * Assigned in bind and read in onViewAttachedToWindow, so bind must run before attach or the
     * lateinit access throws.
     */
    private lateinit var userId: String
    /**
     * Held as a field so the same observer instance is passed on every attach.
     */
    private val dataObserver = Observer<WebUploadVideoViewModel.UserVideos> {
        onDataLoaded(it)
    }

    override fun bind(model: UserProfileItem<SongMediaModel>) {
        userId = model.key
        uploadedVideosCount = model.itemsCount
        if (uploadedVideosCount > 0) {
            showContainerUI()
            videoUploadsViewModel.startInitialLoad(userId)
        } else {
            hideContainerUI()
        }
    }

    override fun onViewAttachedToWindow() {
        super.onViewAttachedToWindow()
        videoUploadsViewModel.userUploadedVideos(userId).observe(this, dataObserver)
        // Forwards each loading flag for this user straight to the view's loading indicator.
        videoUploadsViewModel.loadingProgressData(userId).observe(this, Observer { show ->
            itemView.findViewById<MyTvView>(R.id.myTvView).toggleLoadingIndicatorVisibility(show)
        })
        // Only the session user's row watches the unique upload work; the last SUCCEEDED entry in
        // the list supplies the output data handed to the view model.
        if (videoUploadsViewModel.videoUploadingUseCase.isSessionUser(userId)) {
            WorkManager.getInstance(itemView.context)
                    .getWorkInfosForUniqueWorkLiveData("UPLOAD_VIDEO_WORK")
                    .observe(this, Observer<List<WorkInfo>> { worksInfo ->
                        val uploadFinished = worksInfo.findLast { work -> work.state == WorkInfo.State.SUCCEEDED }

                        uploadFinished?.let {
                            videoUploadsViewModel.onVideoUploaded(userId, it.outputData)

                        }
                    })
        }
    }


    private fun onDataLoaded(uploads: WebUploadVideoViewModel.UserVideos) {
        // An empty result hides the row only for other users; the session user's row stays
        // visible.
        if (uploads.videos.isEmpty() &&
                !videoUploadsViewModel.videoUploadingUseCase.isSessionUser(uploads.userId)) {
            hideContainerUI()
        } else {
            // Set up the view again on the first page or when the shown user changed
            if (uploads.currentPage == 1 || userId != uploads.userId) {
                // Adopts the loaded user's id so later comparisons and calls use it.
                userId = uploads.userId
                showContainerUI()
                // The callbacks wire navigation, the create action and next-page loading. Later
                // pages for the same user skip this and only refresh the list below.
                itemView.findViewById<MyTvView>(R.id.myTvView).initActions(
                        { navigator.navigate(it) },
                        { openCreateMedia() },
                        { videoUploadsViewModel.loadNextPage(uploads.userId) },
                        videoUploadsViewModel.videoUploadingUseCase
                )
            }
            itemView.findViewById<MyTvView>(R.id.myTvView)
                    .showUploadedVideos(uploads.videos)
        }
    }

    private fun openCreateMedia() {
        navigator.navigate(NavigationTarget.MediaPlayerRecorder)
    }

    private fun hideContainerUI() {
        itemView.setVisibility(false)
        // Setting the height to zero as well as hiding the row collapses it so it takes no space;
        // showContainerUI restores WRAP_CONTENT.
        itemView.layoutParams.height = 0
    }

    private fun showContainerUI() {
        itemView.setVisibility(true)
        itemView.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        itemView.findViewById<MyTvView>(R.id.myTvView).setVisibility(true)
    }
}
