/*
 * Shows Snackbar messages that follow the current user's first upload. Call subscribeToUpdates
 * first. It keeps the view weakly and observes the upload list under the given lifecycle. Each
 * list update replaces the status subscription with one on the first item's status stream,
 * delivered on the main thread. Each status picks a message for waiting, uploading (with file
 * size), uploaded or error, shown in a Snackbar whose action opens the user profile; the error
 * bar's action also retries. Finished song and video uploads are added to the session releases.
 */
package net.welvedor.loudly.uploads.model

import android.content.res.Resources
import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.google.android.material.snackbar.BaseTransientBottomBar.ANIMATION_MODE_FADE
import com.google.android.material.snackbar.Snackbar
import com.dravalor.android.js.helpers.NavigationTarget
import com.dravalor.android.js.helpers.Navigator
import com.dravalor.android.js.helpers.SessionInfoHolder
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.io.File
import java.lang.ref.WeakReference
import java.text.DecimalFormat
import javax.inject.Inject
import kotlin.math.log10
import kotlin.math.pow
import net.welvedor.interactions.MediaEntityType
import net.welvedor.interactions.SessionReleasesUseCase
import net.welvedor.loudly.uploads.R
import net.welvedor.loudly.uploads.extensions.typeName

class UploadStatusInfo @Inject constructor(
    internal val uploadingUseCase: VideoUploadingUseCase,
    private val releasesUseCase: SessionReleasesUseCase,
    private val sessionInfoHolder: SessionInfoHolder,
    internal val navigator: Navigator,
) {
    /**
     * Held weakly so this object does not keep the view alive; once the view is collected, status
     * updates are dropped.
     */
    private var parentView: WeakReference<View>? = null
    /**
     * Kept only so resetUploadState can dismiss the bar shown last, if it still exists.
     */
    private var lastSnackBar: WeakReference<Snackbar>? = null

    /**
     * Disposes the previous subscription before storing the new one, so at most one status stream
     * is followed; passing null just stops following.
     */
    private fun setStatusDisposable(value: Disposable?) {
        this.statusDisposable?.dispose()
        this.statusDisposable = value
    }

    private val uploadingItemsObserver: Observer<List<UserUploadModel>> = Observer { result ->
        onDataUpdate(result)
    }

    private var statusDisposable: Disposable? = null

    /**
     * A repeated call replaces the stored view, and the observation is tied to lifecycleOwner.
     */
    fun subscribeToUpdates(view: View, lifecycleOwner: LifecycleOwner) {
        parentView = WeakReference(view)

        uploadingUseCase.getUserUploadingItems(sessionInfoHolder.userId)
            .observe(lifecycleOwner, uploadingItemsObserver)
    }

    /**
     * Resets the use case state first, then closes whatever bar is still on screen.
     */
    fun resetUploadState() {
        uploadingUseCase.resetUploadState()
        lastSnackBar?.get()?.dismiss()
    }

    /**
     * Only the first item is tracked; an empty list or a null status stream stores null, which
     * disposes the old subscription and leaves none active.
     */
    private fun onDataUpdate(result: List<UserUploadModel>) {
        setStatusDisposable(
            result.getOrNull(0)?.let { uploadModel: UserUploadModel ->
                uploadModel.status?.observeOn(AndroidSchedulers.mainThread())?.subscribe { status ->
                    onStatusUpdate(uploadModel, status)
                }
            }
        )
    }

    private fun onStatusUpdate(uploadModel: UserUploadModel, status: UploadStatus) {
        // Without a live view the update is skipped, not queued.
        val view = parentView?.get() ?: return

        // PAUSED matches no branch, so it shows nothing and leaves any bar already shown.
        when (status) {
            UploadStatus.UPLOADING -> {
                showUploadInfo(view, view.resources.uploadingInfo(uploadModel))
            }
            UploadStatus.WAITING -> {
                showUploadInfo(view, view.resources.waitingInfo(uploadModel))
            }
            UploadStatus.UPLOADED -> {
                onMediaUploaded(view, uploadModel)
            }
            UploadStatus.ERROR -> {
                showUploadError(view, uploadModel)
            }
            else -> { // ignoring other statuses
            }
        }
    }

    /**
     * Songs and videos are counted as releases before the message; other media types only get the
     * message.
     */
    private fun onMediaUploaded(view: View, uploadModel: UserUploadModel) {
        when (uploadModel.type) {
            MediaEntityType.WEB_UPLOAD_SONG -> {
                releasesUseCase.addTrack()
            }
            MediaEntityType.WEB_UPLOAD_VIDEO -> {
                releasesUseCase.addVideo()
            }
            else -> {
                // do nothing for other types
            }
        }

        showUploadInfo(view, view.resources.uploadedInfo(uploadModel))
    }

    private fun showUploadInfo(view: View, infoMessage: String) {
        lastSnackBar = WeakReference(createUploadInfoSnackBar(view, infoMessage))
    }

    private fun createUploadInfoSnackBar(view: View, infoMessage: String): Snackbar {
        // SNACKBAR_DISPLAY_TIME is used as a custom duration in milliseconds.
        val snackbar = Snackbar.make(view, infoMessage, SNACKBAR_DISPLAY_TIME)
        snackbar.setAction(R.string.details) {
            navigator.navigate(NavigationTarget.UserProfile)
            snackbar.dismiss()
        }
        // Anchoring places the bar above the tab bar instead of over it.
        snackbar.setAnchorView(R.id.tabNavigation_tabBar)
        snackbar.setAnimationMode(ANIMATION_MODE_FADE)
        snackbar.show()
        return snackbar
    }

    private fun showUploadError(view: View, uploadModel: UserUploadModel) {
        val errorMessage = view.resources.getString(
            R.string.uploading_media_error,
            uploadModel.type.typeName(view.resources)
        )

        lastSnackBar = WeakReference(createErrorSnackBar(view, errorMessage, uploadModel))
    }

    private fun createErrorSnackBar(view: View, errorMessage: String, uploadModel: UserUploadModel): Snackbar {
        val snackbar = Snackbar.make(view, errorMessage, SNACKBAR_DISPLAY_TIME)
        // Retries the upload by id, then opens the profile and closes the bar.
        snackbar.setAction(R.string.retry) {
            uploadingUseCase.tryUploading(uploadModel.id)
            navigator.navigate(NavigationTarget.UserProfile)
            snackbar.dismiss()
        }
        snackbar.setAnchorView(R.id.tabNavigation_tabBar)
        snackbar.setAnimationMode(ANIMATION_MODE_FADE)
        snackbar.show()
        return snackbar
    }

    private fun Resources.waitingInfo(uploadModel: UserUploadModel): String {
        return getString(
            R.string.uploading_waiting,
            uploadModel.name
        )
    }

    private fun Resources.uploadingInfo(uploadModel: UserUploadModel): String {
        // Size comes from the local file at videoFileUrl; a missing file reports length 0, which
        // fileSize turns into "0".
        val fileSize = fileSize(File(uploadModel.videoFileUrl).length())
        return getString(
            R.string.uploading_media,
            uploadModel.type.typeName(this),
            fileSize
        )
    }

    /**
     * Non-positive sizes return "0" with no unit.
     */
    private fun fileSize(size: Long): String {
        if (size <= 0) return "0"

        val unitNames = arrayOf("B", "kB", "MB", "GB", "TB")
        // Unit index is the floor of the size's base-1024 logarithm. For 1,536,000 bytes, 6.186 /
        // 3.010 gives about 2.05, so index 2, and 1,536,000 / 1,048,576 formats as "1.46 MB".
        val ind = (log10(size.toDouble()) / log10(1024.0)).toInt()

        return DecimalFormat("#,##0.00").format(
            size / 1024.0.pow(ind.toDouble())
        ) + " " + unitNames[ind]
    }

    private fun Resources.uploadedInfo(uploadModel: UserUploadModel): String {
        return getString(
            R.string.file_uploaded,
            uploadModel.name
        )
    }

    companion object {
        /**
         * Ten seconds, in milliseconds.
         */
        private const val SNACKBAR_DISPLAY_TIME = 10_000
    }
}
