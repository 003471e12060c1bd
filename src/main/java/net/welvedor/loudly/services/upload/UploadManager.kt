/*
 * Schedules media uploads as WorkManager jobs and exposes per-item progress and status streams
 * keyed by an Int. uploadVideo packs the upload model into work input data and appends a
 * network-constrained request to one unique work chain, remembering the request id under the hash
 * of the video's string id. The update methods only reach subjects that uploadProgress or
 * uploadStatus already created for that key. An UPLOADED status or a cancel completes and drops
 * both subjects, and outputDataToModel turns finished work output back into a video model.
 */
package net.welvedor.loudly.services.upload

import android.util.Log
import android.util.SparseArray
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import java.util.Date
import java.util.UUID
import javax.inject.Inject
import javax.inject.Singleton
import net.welvedor.loudly.mediaplayer.model.ArtistModel
import net.welvedor.loudly.mediaplayer.model.DisplayVariant
import net.welvedor.loudly.mediaplayer.model.LinkedSongModel
import net.welvedor.loudly.mediaplayer.model.MediaModelData
import net.welvedor.loudly.mediaplayer.model.UserVideoModel
import net.welvedor.loudly.services.workers.UploadWorker
import net.welvedor.loudly.uploads.model.UploadStatus
import net.welvedor.loudly.uploads.model.UserUploadModel
import net.welvedor.loudly.uploads.network.VideoUploadManager

@Singleton
class UploadManager @Inject constructor(
    private val workManager: WorkManager
) : VideoUploadManager {

    /**
     * All three arrays are keyed by video.id.hashCode(), the same value sent to the worker as
     * VIDEO_INDEX.
     */
    private val progressSubject = SparseArray<PublishSubject<Float>>()
    private val statusSubject = SparseArray<BehaviorSubject<UploadStatus>>()
    private var lastWorkId = SparseArray<UUID>()

    override fun uploadVideo(video: UserUploadModel) {
        val uploadRequest = buildUploadRequest(video)
        workManager.pruneWork()
        // APPEND queues this request behind any pending ones under the same unique name, so
        // uploads run one after another; pruneWork first clears records of finished work.
        workManager.beginUniqueWork("UPLOAD_VIDEO_WORK", ExistingWorkPolicy.APPEND, uploadRequest).enqueue()
        // Kept so cancelUploading can target this exact request; a later upload of the same video
        // replaces the entry.
        lastWorkId.put(video.id.hashCode(), uploadRequest.id)
        Log.d("UploadManager", "uploadVideo send workId:${uploadRequest.id}, $video")
    }

    private fun buildUploadRequest(video: UserUploadModel): OneTimeWorkRequest =
        OneTimeWorkRequest.Builder(UploadWorker::class.java)
            .setInputData(buildInputDataForUpload(video))
            .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
            .build()

    private fun buildInputDataForUpload(video: UserUploadModel): Data =
        Data.Builder()
            .putString("VIDEO_URI", video.videoFileUrl)
            .putString("COVER_URI", video.thumbnailUrl)
            .putString("VIDEO_TITLE", video.name)
            .putString("VIDEO_DESCRIPTION", video.description)
            .putIntArray("VIDEO_GENRES", video.genres?.toIntArray() ?: intArrayOf())
            .putStringArray("KEY_CUSTOM_GENRES", video.customGenres?.toTypedArray() ?: arrayOf())
            .putString("UPLOAD_VIDEO_ID", video.id)
            .putLong("MEDIA_DURATION", video.duration)
            .putInt("VIDEO_INDEX", video.id.hashCode())
            .putString("MEDIA_TYPE", video.type.name)
            .putString("KEY_SONG_ID", video.linkedSong?.songIdentifier)
            .putInt("START_AT", video.linkedSong?.startTime ?: 0)
            .build()

    override fun uploadProgress(videoId: Int): Observable<Float> =
        progressSubject.get(videoId) ?: PublishSubject.create<Float>().also { progressSubject.put(videoId, it) }

    override fun updateProgress(videoId: Int, value: Float) {
        // Values sent before any subject exists for this key are dropped.
        progressSubject.get(videoId)?.onNext(value)
    }

    override fun uploadStatus(videoId: Int): Observable<UploadStatus> =
        statusSubject.get(videoId) ?: BehaviorSubject.createDefault(UploadStatus.WAITING).also { statusSubject.put(videoId, it) }

    override fun updateStatus(videoId: Int, status: UploadStatus) {
        statusSubject.get(videoId)?.onNext(status)
        if (status == UploadStatus.UPLOADED) {
            // Ends both streams; a later uploadStatus call for the same key creates a fresh
            // subject starting at WAITING again.
            uploadingDone(videoId)
        }
    }

    override fun cancelUploading(videoId: Int) {
        uploadingDone(videoId)

        val workId = lastWorkId.get(videoId)
        // Without a recorded work id the whole unique chain is cancelled, which also stops other
        // queued uploads.
        if (workId == null || workManager.cancelWorkById(workId) == null) {
            workManager.cancelUniqueWork("UPLOAD_VIDEO_WORK")
        }
        workManager.pruneWork()
    }

    /**
     * Missing string keys become empty strings, counters are 0, the date is now and the media type
     * is lowercased.
     */
    override fun outputDataToModel(outputData: Data): UserVideoModel =
        UserVideoModel.empty().copy(
            mediaModel =
                MediaModelData(
                    outputData.getStringOrEmpty("VIDEO_ID"),
                    ArtistModel.empty.copy(
                        id = outputData.getStringOrEmpty("USER_ID"),
                        name = outputData.getStringOrEmpty("USER_NAME"),
                        profileImagePath = outputData.getStringOrEmpty("USER_IMAGE")
                    ),
                    outputData.getStringOrEmpty("VIDEO_TITLE"),
                    outputData.getStringOrEmpty("VIDEO_DESCRIPTION"),
                    0,
                    0,
                    0,
                    Date(),
                    outputData.getLong("MEDIA_DURATION", 0L),
                    false,
                    outputData.getStringOrEmpty("COVER_URI"),
                    DisplayVariant.SQUARE,
                    outputData.getStringOrEmpty("VIDEO_URI"),
                    outputData.getStringOrEmpty("MEDIA_TYPE").toLowerCase()
                ),
            linkedSong = extractToLinkedSong(outputData)
        )

    private fun extractToLinkedSong(outputData: Data): LinkedSongModel? =
        outputData.getString("KEY_SONG_ID")?.let { songId ->
            val startAt = outputData.getInt("START_AT", 0)
            val isWebUploadSong = outputData.getBoolean("KEY_WEB_UPLOAD_SONG", false)
            LinkedSongModel(songId, null, startAt, isWebUploadSong)
        }

    override fun cancelAllUploads() {
        // Cancels every job in this WorkManager, and the subjects are not completed here.
        workManager.cancelAllWork()
    }

    private fun uploadingDone(videoId: Int) {
        // Completing before removal lets current subscribers receive onComplete; removal makes the
        // next lookup create new subjects.
        progressSubject.get(videoId)?.onComplete()
        statusSubject.get(videoId)?.onComplete()
        progressSubject.remove(videoId)
        statusSubject.remove(videoId)
    }

}

/**
 * A missing key or null value yields an empty string.
 */
fun Data.getStringOrEmpty(key: String): String = getString(key).orEmpty()
