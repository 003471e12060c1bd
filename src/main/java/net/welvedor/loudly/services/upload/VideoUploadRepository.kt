/*
 * Sends one video upload as a multipart request and reports its status and progress to the
 * injected UploadManager under the stored video id. prepareApi must run first: it injects the
 * dependencies, stores the id and resets the cancel flag and progress. doUpload then builds the
 * file and text parts and runs the call synchronously. It returns the response body on success or
 * an error response otherwise. Progress from the bytes written is scaled to 0–90, a timer then
 * adds one point per second while the server answers, and success sets it to 100.
 */
package net.welvedor.loudly.services.upload

import android.content.Context
import android.util.Log
import android.webkit.MimeTypeMap
import com.dravalor.android.js.mucoclient.http.CountingRequestBody
import io.reactivex.Observable
import java.io.File
import java.net.URLEncoder
import java.util.Timer
import java.util.TimerTask
import javax.inject.Inject
import net.welvedor.loudly.LoudlyApp
import net.welvedor.loudly.mediaplayer.network.CombinedUploadResponse
import net.welvedor.loudly.uploads.model.UploadStatus
import net.welvedor.loudly.uploads.network.WebUploadApi
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Call

class VideoUploadRepository {

    @Inject lateinit var uploadManager: UploadManager
    @Inject lateinit var uploadApi: WebUploadApi
    private lateinit var uploadCall: Call<CombinedUploadResponse>
    private var videoId = 0
    // Once the file itself has been sent (MAX_PROGRESS), progress keeps moving
    // by an estimated step per second up to MAX_SERVER_PROGRESS while the server responds.
    private var lastProgressPercentUpdate = 0f
    private var timerTask: TimerTask? = null
    @Volatile private var cancelRequested = false

    companion object {
        private const val MULTIPART_FORM_DATA = "multipart/form-data"
        private const val MAX_PROGRESS = 90f
        private const val MAX_SERVER_PROGRESS = 98f
    }

    /**
     * The context must be a LoudlyApp or the cast throws; until this runs, the lateinit fields are
     * unset and doUpload fails.
     */
    fun prepareApi(context: Context, videoId: Int) {
        (context as LoudlyApp).provideAppComponent().inject(this)
        this.videoId = videoId
        cancelRequested = false
        lastProgressPercentUpdate = 0f
        uploadManager.updateStatus(videoId, UploadStatus.WAITING)
    }

    fun uploadProgress(videoId: Int): Observable<Float> = uploadManager.uploadProgress(videoId)

    /**
     * Blocks the calling thread until the response arrives. Any exception, including the one a
     * cancelled call throws, becomes an ERROR response, and the finally block stops the progress
     * timer on every path.
     */
    fun doUpload(uploadRequest: UploadRequest): CombinedUploadResponse? {
        try {
            val fileUpload = createFilePart(uploadRequest.videoUriString, "file") { bytesWritten, contentLength ->
                progressHandler(bytesWritten, contentLength)
            }

            val coverUpload = createFilePart(uploadRequest.coverUriString, "cover_file")

            val stringParts = mutableMapOf(
                    "title" to createRequestBody(uploadRequest.title),
                    "description" to createRequestBody(uploadRequest.description),
                    "duration" to createRequestBody(uploadRequest.duration.toString())
            )
            // Keys are indexed, giving genres[0], genres[1] and so on; a null list adds no parts.
            uploadRequest.genres?.forEachIndexed { i, it -> stringParts["genres[$i]"] = createRequestBody(it.toString()) }
            uploadRequest.customGenres?.forEachIndexed { i, it -> stringParts["custom_genres[$i]"] = createRequestBody(it) }

            // start_at is sent only together with song_id.
            uploadRequest.songId?.let {
                stringParts["song_id"] = createRequestBody(it)
                stringParts["start_at"] = createRequestBody(uploadRequest.startAt.toString())
            }

            uploadCall = uploadApi.uploadUserVideo(fileUpload, coverUpload, stringParts)
            // Covers a cancelUpload that ran before uploadCall was assigned and so had nothing to
            // cancel.
            if (cancelRequested) uploadCall.cancel()
            uploadManager.updateStatus(videoId, UploadStatus.UPLOADING)
            val response = uploadCall.execute()
            if (response.isSuccessful) {
                timerTask?.cancel()
                uploadManager.updateProgress(videoId, 100f)
                uploadManager.updateStatus(videoId, UploadStatus.UPLOADED)
                return response.body()
            } else {
                // Falls back to the HTTP status message when there is no error body.
                val errorMessage = response.errorBody()?.string() ?: response.message()
                val fullErrorMsg = "HTTP Error: ${response.code()} ${response.message()}: $errorMessage"
                return createErrorResponse(errorMessage, fullErrorMsg)
            }
        } catch (e: Exception) {
            val message = e.localizedMessage ?: e.toString()
            return createErrorResponse(message, message)
        } finally {
            timerTask?.cancel()
            timerTask = null
        }
    }

    fun cancelUpload() {
        cancelRequested = true
        if (::uploadCall.isInitialized) uploadCall.cancel()
    }

    /**
     * Marks the video ERROR, logs the full text and returns an empty response carrying only the
     * short message.
     */
    private fun createErrorResponse(errorMessage: String, fullErrorMsg: String): CombinedUploadResponse {
        uploadManager.updateStatus(videoId, UploadStatus.ERROR)
        Log.e("VideoUploadRepository", fullErrorMsg)
        return CombinedUploadResponse.empty.copy(error = errorMessage)
    }

    private fun progressHandler(bytesWritten: Long, contentLength: Long) {
        // Example: 450 of 1000 bytes gives 0.45 × 90 = 40.5. A contentLength of 0 gives NaN, and
        // NaN fails both tests below, so no update is sent.
        val currentProgress = (bytesWritten.toFloat() / contentLength.toFloat()) * MAX_PROGRESS
        // Updates only after a gain of more than one point, or once at exactly 90 while no timer
        // exists, so the server phase starts a single time.
        if (currentProgress - lastProgressPercentUpdate > 1 ||
                (currentProgress == MAX_PROGRESS && timerTask == null)) {
            uploadManager.updateProgress(videoId, currentProgress)
            lastProgressPercentUpdate = currentProgress

            if (currentProgress == MAX_PROGRESS) {
                Log.w("VideoUploadRepository", "startServerProgress progress:$currentProgress, timerTask: $timerTask")
                startServerProgress()
            }
        }
    }

    private fun startServerProgress() {
        val task = object : TimerTask() {
            override fun run() {
                // Runs on the timer thread. Starting from 90, it steps to 99: at 98 the test still
                // passes, and at 99 the task cancels itself.
                if (lastProgressPercentUpdate <= MAX_SERVER_PROGRESS) {
                    lastProgressPercentUpdate += 1f
                    uploadManager.updateProgress(videoId, lastProgressPercentUpdate)
                } else {
                    cancel()
                }
            }
        }
        // The first tick comes 30 ms after scheduling and the following ticks every 1000 ms.
        Timer("Uploading:$videoId", false).schedule(task, 30L, 1000L)
        timerTask = task
    }

    private fun createFilePart(path: String, name: String, handler:((Long, Long) -> Unit)? = null): MultipartBody.Part {
        val file = File(path)
        // When the extension is unknown, the mime type is null and the part is sent as
        // application/octet-stream.
        val mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(file.extension)
        var body: RequestBody = RequestBody.create(MediaType.parse(mimeType ?: "application/octet-stream"), file)

        // progress body
        if (handler != null) {
            body = CountingRequestBody(body, handler)
        }

        // The file name is form-encoded, so "my clip.mp4" is sent as "my+clip.mp4".
        return MultipartBody.Part.createFormData(name, URLEncoder.encode(file.name, "UTF-8"), body)
    }

    private fun createRequestBody(data: String): RequestBody = RequestBody.create(MediaType.parse(MULTIPART_FORM_DATA), data)
}
