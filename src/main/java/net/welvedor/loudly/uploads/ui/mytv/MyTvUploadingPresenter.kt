/*
 * Relays one upload's status and progress from the model's Rx streams to an attached view on the
 * main thread, and turns the view's clicks into use case calls. onAttach subscribes and onDetach
 * drops the view and the subscriptions, so the view gets updates only between the two. The last
 * status received decides what a progress click does.
 */
package net.welvedor.loudly.uploads.ui.mytv

import android.content.Context
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import net.welvedor.loudly.uploads.model.UploadStatus
import net.welvedor.loudly.uploads.model.UserUploadModel
import net.welvedor.loudly.uploads.model.VideoUploadingUseCase

class MyTvUploadingPresenter(private val model: UserUploadModel,
                             private val videoUploadingUseCase: VideoUploadingUseCase) {

  interface View {

    fun showWaitingState()

    fun showUploadingState()

    fun showUploadedState(videoName: String)

    fun showPausedState()

    fun showUploadFailedState()

    fun updateProgress(progress: Float)

    fun cancelWithConfirmationDialog()
  }

  private val disposables = CompositeDisposable()
  private var view: View? = null
  /**
   * Stays null until the first status arrives, so progress clicks do nothing before then.
   */
  private var uploadStatus: UploadStatus? = null

  fun onAttach(view: View) {
    this.view = view
    subscribeToUploadingUpdates()
  }

  private fun subscribeToUploadingUpdates() {
    // If the model exposes no stream, no subscription is made.
    model.status?.observeOn(AndroidSchedulers.mainThread())
        ?.subscribe(::onStatusUpdate)
        ?.addTo(disposables)
    model.progress?.observeOn(AndroidSchedulers.mainThread())
        ?.subscribe(::onProgressUpdate)
        ?.addTo(disposables)
  }

  private fun onStatusUpdate(status: UploadStatus) {
    uploadStatus = status
    // Any status not listed here is shown as uploading.
    when (uploadStatus) {
      UploadStatus.WAITING -> view?.showWaitingState()
      UploadStatus.UPLOADING -> view?.showUploadingState()
      UploadStatus.UPLOADED -> view?.showUploadedState(model.name)
      UploadStatus.PAUSED -> view?.showPausedState()
      UploadStatus.ERROR -> view?.showUploadFailedState()
      else -> view?.showUploadingState()
    }
  }

  private fun onProgressUpdate(progress: Float) {
    view?.updateProgress(progress)
  }

  fun onDetach() {
    view = null
    // clear, unlike dispose, leaves the container usable, so a later onAttach can subscribe again.
    disposables.clear()
  }

  /**
   * Uploading pauses and paused resumes; clicks in any other state are ignored.
   */
  fun onProgressClick(context: Context) {
    when {
      uploadStatus == UploadStatus.UPLOADING -> videoUploadingUseCase.pauseUploading(context, model.id)
      uploadStatus == UploadStatus.PAUSED -> videoUploadingUseCase.resumeUploading(context, model.id)
    }
  }

  fun onCancelClick() {
    view?.cancelWithConfirmationDialog()
  }

  fun onConfirmCancelClick(context: Context) {
    videoUploadingUseCase.cancelUploading(context, model.id)
  }

  fun onErrorClick() {
    videoUploadingUseCase.tryUploading(model.id)
  }
}
