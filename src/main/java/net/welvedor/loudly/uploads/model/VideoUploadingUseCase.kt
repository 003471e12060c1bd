/*
 * Keeps the signed-in user's in-progress video uploads in one shared LiveData list and sends each
 * upload, pause, resume, retry and cancel request to VideoUploadManager or out as a broadcast. An
 * upload is keyed by the hashCode of its video id. That same number selects the manager's status
 * and progress streams and goes into each broadcast intent as NOTIFICATION_ID. Changes to the list
 * are made in place and then written back to the LiveData value so that observers are notified.
 */
package net.welvedor.loudly.uploads.model

import android.content.Context
import android.content.Intent

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.work.Data

import com.dravalor.android.js.helpers.SessionInfoHolder

import io.reactivex.schedulers.Schedulers

import java.io.File
import java.util.concurrent.TimeUnit

import javax.inject.Inject
import javax.inject.Singleton

import net.welvedor.loudly.mediaplayer.model.UserVideoModel
import net.welvedor.loudly.uploads.network.VideoUploadManager

@Singleton
class VideoUploadingUseCase @Inject constructor(
    private val uploadManager: VideoUploadManager,
    private val sessionInfoHolder: SessionInfoHolder
) {

    /**
     * New uploads are inserted at index 0, so the list runs from newest to oldest; it starts with
     * a null value until the first write.
     */
    private val uploadingData = MutableLiveData<MutableList<UserUploadModel>>()

    fun isSessionUser(userId: String) = userId == sessionInfoHolder.userId

    /**
     * For any other user a fresh LiveData is returned each time. Its value stays null and nothing
     * ever writes to it.
     */
    fun getUserUploadingItems(userId: String): LiveData<MutableList<UserUploadModel>> =
        if (isSessionUser(userId)) uploadingData
        else MutableLiveData<MutableList<UserUploadModel>>()

    fun addUserUploadVideo(videoModel: UserVideoModel) {
        val current = uploadingData.value ?: mutableListOf()
        // Progress is emitted only after 100 ms without a newer value, so a burst of updates
        // yields just its last value.
        val progressThrottle = uploadManager.uploadProgress(videoModel.id.hashCode())
            .debounce(100L, TimeUnit.MILLISECONDS, Schedulers.io())
        val uploadModel = videoModel.toUploadModel(
            uploadManager.uploadStatus(videoModel.id.hashCode()),
            progressThrottle,
            sessionInfoHolder.userId
        )
        current.add(0, uploadModel)
        uploadingData.value = current
        // The upload starts only after the model is in the list, so observers can already show it.
        uploadManager.uploadVideo(uploadModel)
    }

    fun removeUploadedVideo(outputData: Data): Boolean {
        val current = uploadingData.value ?: return false
        val videoId = outputData.getString("UPLOAD_VIDEO_ID")
        return current.removeAll { it.id == videoId }
    }

    fun outputDataToModel(outputData: Data) = uploadManager.outputDataToModel(outputData)

    fun pauseUploading(context: Context, videoId: String) {
        // videoId.hashCode() must match the key used in addUserUploadVideo, or the receiver cannot
        // find the upload.
        context.sendBroadcast(videoId.hashCode().createBroadcastIntent("ACTION_PAUSE"))
    }

    fun resumeUploading(context: Context, videoId: String) {
        context.sendBroadcast(videoId.hashCode().createBroadcastIntent("ACTION_RESUME"))
    }

    fun tryUploading(videoId: String) {
        // Works on a copy and uses the first item with a matching id; if no item matches, nothing
        // is retried.
        uploadingData.value?.toMutableList()
            ?.find { it.id == videoId }
            ?.run { uploadManager.uploadVideo(this) }
    }

    fun cancelUploading(context: Context, videoId: String) {
        // Broadcasts the cancel first and then cancels in the manager. It deletes the thumbnail
        // file at thumbnailUrl and writes the list back even when no item matched.
        context.sendBroadcast(videoId.hashCode().createBroadcastIntent("ACTION_CANCEL"))
        uploadManager.cancelUploading(videoId.hashCode())
        val current = uploadingData.value ?: mutableListOf()
        current.find { it.id == videoId }?.let {
            File(it.thumbnailUrl).delete()
            current.remove(it)
        }
        uploadingData.value = current
    }

    private fun Int.createBroadcastIntent(notificationAction: String) =
        Intent(notificationAction).apply { putExtra("NOTIFICATION_ID", this@createBroadcastIntent) }

    fun resetUploadState() {
        uploadManager.cancelAllUploads()
        clearUploadingList()
    }

    private fun clearUploadingList() {
        val current = uploadingData.value ?: mutableListOf()
        // Each thumbnailUrl is treated as a local file path and deleted before the list is
        // emptied.
        current.forEach { File(it.thumbnailUrl).delete() }
        current.clear()
        uploadingData.value = current
    }
}
