/*
 * Contract for background video uploads: uploadVideo starts one, the cancel methods stop one or
 * all, and per-video status and progress streams are fed by the update methods, keyed by Int id.
 */
package net.welvedor.loudly.uploads.network

import androidx.work.Data
import io.reactivex.Observable
import net.welvedor.loudly.mediaplayer.model.UserVideoModel
import net.welvedor.loudly.uploads.model.UploadStatus
import net.welvedor.loudly.uploads.model.UserUploadModel

interface VideoUploadManager {

    fun outputDataToModel(outputData: Data): UserVideoModel

    fun uploadVideo(video: UserUploadModel)

    fun cancelUploading(videoId: Int)

    fun cancelAllUploads()

    fun uploadStatus(videoId: Int): Observable<UploadStatus>

    fun updateStatus(videoId: Int, status: UploadStatus)

    fun uploadProgress(videoId: Int): Observable<Float>

    fun updateProgress(videoId: Int, value: Float)

    companion object {
        const val UPLOAD_VIDEO_WORK_NAME = "UPLOAD_VIDEO_WORK"
        const val UPLOAD_VIDEO_ID = "UPLOAD_VIDEO_ID"
    }
}
