package net.welvedor.loudly.uploads.ui.mytv

import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.dravalor.android.js.extensions.setVisibility
import com.dravalor.android.js.helpers.NavigationTarget
import com.dravalor.android.js.helpers.Navigator
import dagger.Lazy
import net.welvedor.loudly.uploads.R
import net.welvedor.loudly.ui.helpers.BaseViewHolder
import net.welvedor.loudly.uploads.viewmodel.WebUploadVideoViewModel
import net.welvedor.loudly.uploads.viewmodel.WebUploadVideoViewModel.UserVideos

/**
 * ViewHolder of the [MyTvView].
 */
class MyTvContainer(override val view: View) : BaseViewHolder(view) {

  private lateinit var userId: String
  private lateinit var uploadsViewModel: WebUploadVideoViewModel
  private var navigator: Lazy<Navigator>? = null

  fun bind(userId: String, uploadedVideosCount: Int?, lifecycleOwner: LifecycleOwner,
           uploadsViewModel: WebUploadVideoViewModel, navigator: Lazy<Navigator>?) {
    this.navigator = navigator
    this.uploadsViewModel = uploadsViewModel
    val isSessionUser = uploadsViewModel.videoUploadingUseCase.isSessionUser(userId)
    Log.d("MyTvContainer", "bind: $userId, isSessionUser:$isSessionUser, uploadedVideosCount:$uploadedVideosCount")

    // display MyTvView if user has at least one uploaded video or is the session user
    if ((uploadedVideosCount ?: 0) > 0 || isSessionUser) {
      showContainerUI()
      uploadsViewModel.startInitialLoad(userId) // start to load uploaded video, next page will be loaded via callbacks
    }
    // subscribe for any uploaded videos
    uploadsViewModel.userUploadedVideos(userId).observe(lifecycleOwner, Observer(::onDataLoaded))

    // subscribe for current loading progress
    uploadsViewModel.loadingProgressData(userId).observe(lifecycleOwner, Observer { visible ->
      itemView.apply {
        findViewById<MyTvView>(R.id.myTvView).toggleLoadingIndicatorVisibility(visible)
      }
    })

    // subscribe for the current session uploading video updates
    // subscribe only when user isSessionUser, otherwise there no current uploading video at all
    if (isSessionUser) {
      // Observing the unique work name yields every WorkInfo kept under it, so a SUCCEEDED entry
      // already seen may be delivered again on later emissions and at each new subscription.
      WorkManager.getInstance(itemView.context).getWorkInfosForUniqueWorkLiveData("UPLOAD_VIDEO_WORK")
          .observe(lifecycleOwner, Observer { workStatusList ->
            // find last "SUCCEEDED" state, we not interested in other states
            val workStatus = workStatusList.findLast { workInfo -> workInfo.state == WorkInfo.State.SUCCEEDED }
            // When no entry has succeeded yet, nothing is forwarded and the list stays as loaded.
            workStatus?.also {
              Log.d("MyTvContainer", "SUCCEEDED WorkInfo: $workStatus")
              val outputData = workStatus.outputData
              uploadsViewModel.onVideoUploaded(userId, outputData)
            }
          })
    }
  }

  /**
   * The session-user check runs on the userId carried by the data, not the one passed to bind.
   */
  private fun onDataLoaded(uploads: UserVideos) {
    if (uploadsViewModel.videoUploadingUseCase.isSessionUser(uploads.userId))
      onMyVideoListLoaded(uploads)
    else
      onOtherUserVideoListLoaded(uploads)
  }

  private fun onMyVideoListLoaded(uploads: UserVideos) {
    // A list of exactly one item counts as having no uploads here, so the session user's single
    // entry alone hides the view.
    if (uploads.videos.size == 1) {
      // I don't have any uploaded videos
      itemView.findViewById<MyTvView>(R.id.myTvView).setVisibility(false)
    } else {
      // display MyTvView and videos list
      if (uploads.currentPage == 1) {
        initFirstPageOfVideoList(uploads)
      }
      itemView.findViewById<MyTvView>(R.id.myTvView).showMyUploadedVideos(uploads.videos)
    }
  }

  private fun onOtherUserVideoListLoaded(uploads: UserVideos) {
    if (uploads.videos.isEmpty()) {
      itemView.findViewById<MyTvView>(R.id.myTvView).setVisibility(false)
    } else {
      if (uploads.currentPage == 1) {
        initFirstPageOfVideoList(uploads)
      }
      itemView.findViewById<MyTvView>(R.id.myTvView).showUploadedVideos(uploads.videos)
    }
  }

  private fun initFirstPageOfVideoList(uploads: UserVideos) {
    userId = uploads.userId
    // unhide header UI as soon as loaded 1st page
    showContainerUI()
    itemView.findViewById<MyTvView>(R.id.myTvView).initActions(
        { navigationTarget: NavigationTarget ->
          // Handle clicks
          navigator?.get()?.navigate(navigationTarget)
        },
        {
          // Create new media
          openCreateMedia()
        },
        {
          // Load next page request
          uploadsViewModel.loadNextPage(uploads.userId)
        },
        uploadsViewModel.videoUploadingUseCase
    )
  }

  private fun openCreateMedia() {
    val target = NavigationTarget.MediaPlayerRecorder
    navigator?.get()?.navigate(target)
  }

  fun hideContainerUI() {
    // Besides hiding, collapse the height to zero so the item takes no space
    itemView.setVisibility(false)
    // Visibility alone would keep the row's space in the list; a height of zero removes it, and
    // showContainerUI restores WRAP_CONTENT.
    itemView.layoutParams.height = 0
  }

  private fun showContainerUI() {
    itemView.setVisibility(true)
    itemView.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
    itemView.findViewById<MyTvView>(R.id.myTvView).setVisibility(true)
  }

  override fun recycle() {
    super.recycle()
    Log.d("MyTvContainer", "recycle")
  }
}
