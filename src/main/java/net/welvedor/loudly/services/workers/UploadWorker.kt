/*
 * Runs one media upload as a WorkManager job: it turns the input Data into an UploadRequest, sends
 * it through VideoUploadRepository, and reports progress, completion or failure through
 * UploadNotifications. doWork drives the order of steps. prepareToWork has to come first, because
 * it sets uploadRequest, notificationId and manager, which the progress subscription, the response
 * handling and the receiver all read. Pause, resume and cancel arrive as broadcasts and change the
 * isUploading and isCanceled flags, which onStopped and the failure notice read. On success the
 * local files are deleted and the server response becomes output Data keyed by the companion
 * constants, and clearResources runs in every case at the end.
 */
package net.welvedor.loudly.services.workers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.util.Log
import androidx.work.Data
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.rxkotlin.addTo
import java.io.File
import java.util.Locale
import java.util.concurrent.TimeUnit
import net.welvedor.interactions.MediaEntityType
import net.welvedor.loudly.R
import net.welvedor.loudly.mediaplayer.network.CombinedUploadResponse
import net.welvedor.loudly.mediaplayer.network.ErrorResponse
import net.welvedor.loudly.mediaplayer.network.extractFileUrl
import net.welvedor.loudly.services.upload.UploadRequest
import net.welvedor.loudly.services.upload.VideoUploadRepository
import net.welvedor.loudly.services.upload.getStringOrEmpty
import net.welvedor.loudly.uploads.extensions.typeName
import net.welvedor.loudly.uploads.workers.UploadNotifications

class UploadWorker(
  context: Context,
  workerParams: WorkerParameters
) : Worker(context, workerParams) {

  /**
   * doUpload is only reached after prepareApi has been called on this repository with the
   * notification id.
   */
  private val uploadRepository = VideoUploadRepository()

  /**
   * Set to false by a pause or by clearResources, so onStopped posts its canceled notice and
   * cancels the network call only while this is still true.
   */
  private var isUploading = true //detect is canceled by user
  private lateinit var manager: UploadNotifications
  /**
   * Copied from the request's videoKey, and links notifications, their actions and incoming
   * broadcasts to this upload; it stays 0 until prepareToWork runs.
   */
  private var notificationId = 0
  private var disposables = CompositeDisposable()
  /**
   * Only set for SHOUT_OUT uploads; after a success it is deleted along with the cover file.
   */
  private var videoFile: File? = null
  private var thumbnailFile: File? = null
  /**
   * Set by a user cancel or by onStopped; it is checked after the setup delay and picks the
   * canceled title for a failure notice.
   */
  private var isCanceled = false
  private lateinit var uploadRequest: UploadRequest

  /**
   * Registered in prepareToWork and removed in clearResources, so broadcasts only reach it while
   * doWork is running.
   */
  private val uploadReceiver = object : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
      Log.d(LOG_TAG, "onReceive: ${intent.getIntExtra("NOTIFICATION_ID", 0)}, action:${intent.action}, workID:$id")
      // Each upload's actions carry its notification id; those of other uploads are not for this one.
      if (intent.getIntExtra("NOTIFICATION_ID", 0) != notificationId) return
      when (intent.action) {
        "ACTION_PAUSE" -> //paused by user
          isUploading = false
        "ACTION_RESUME" ->
          isUploading = true
        "ACTION_CANCEL" -> //canceled by user
          cancelWork(context)
      }
    }
  }

  /**
   * Prepares, waits SETUP_DELAY so a cancel broadcast can arrive, fails early if canceled, then
   * blocks on doUpload; any throw, including the cancel error, ends in handleUploadError and a
   * failure result.
   */
  override fun doWork(): Result {
    return try {
      prepareToWork()

      //wait before starting the upload
      Thread.sleep(SETUP_DELAY)

      // error throws IllegalStateException, which the catch below turns into the generic failure
      // notification.
      if (isCanceled) error("Canceled by user")

      Log.d(LOG_TAG, "Start Upload video:$uploadRequest, workID:$id")
      subscribeToUploadProgress()

      // Blocks the worker thread until the repository returns, and the response may be null.
      val uploadedFileResponse = uploadRepository.doUpload(uploadRequest)

      Log.d(LOG_TAG, "Uploading done: $uploadedFileResponse")
      handleUploadResponse(uploadedFileResponse)
    } catch (e: Throwable) {
      handleUploadError(e)
    } finally {
      clearResources()
    }
  }

  private fun prepareToWork() {
    // Needs to run before anything else, since every later step reads the lateinit uploadRequest.
    uploadRequest = inputData.toUploadRequest()
    Log.d(LOG_TAG, "Prepare to Upload video:$uploadRequest, workID:$id")

    //prepare upload
    notificationId = uploadRequest.videoKey
    thumbnailFile = File(uploadRequest.coverUriString)
    if (uploadRequest.type == MediaEntityType.SHOUT_OUT)
      videoFile = File(uploadRequest.videoUriString)

    //init notification manager
    manager = UploadNotifications(applicationContext)
    // The manager is created and its actions bound to this notification id before any progress is
    // shown.
    manager.initNotificationManager()
    manager.initActions(notificationId)

    uploadRepository.prepareApi(applicationContext, notificationId)
    registerReceiver()
  }

  private fun subscribeToUploadProgress() {
    // The debounce emits a value only after 100 ms without a newer one, which keeps notification
    // updates down; the subscription is held in disposables and disposed in clearResources.
    uploadRepository.uploadProgress(uploadRequest.videoKey)
      .debounce(100, TimeUnit.MILLISECONDS)
      .subscribe(Consumer {
        showProgressNotification(uploadRequest.title, uploadRequest.type, it)
      }).addTo(disposables)
  }

  private fun showProgressNotification(title: String, type: MediaEntityType, progress: Float) {
    // The value is truncated, so 42.9 becomes 42 and shows as "42%" against MAX_PROGRESS of 100.
    val progressInt = progress.toInt()
    val uploadingTitle = applicationContext.getString(R.string.uploading_media, type.typeName(applicationContext.resources), title)
    manager.showProgressNotification(
      notificationId,
      uploadingTitle,
      "$progressInt%",
      progressInt,
      MAX_PROGRESS
    )
  }

  private fun handleUploadResponse(response: CombinedUploadResponse?): Result {
    // A null response also takes this branch because its error is null, and its output is then
    // Data.EMPTY.
    return if (response?.error.isNullOrEmpty()) {
      //complete without errors
      val title = applicationContext.getString(R.string.upload_complete)
      manager.showCompleteNotification(
        notificationId,
        title,
        uploadRequest.title
      )
      val outputData = response?.createOutputData(uploadRequest.videoId) ?: Data.EMPTY
      Log.d(LOG_TAG, "Success! outputData:$outputData")
      thumbnailFile?.delete()
      videoFile?.delete()
      Result.success(outputData)
    } else {
      showUploadFailedNotification(response?.error ?: uploadRequest.title)
      Log.d(LOG_TAG, "Failed!, isCanceled:$isCanceled, isUploading:$isUploading")
      Result.failure()
    }
  }

  private fun showUploadFailedNotification(error: String) {
    val title = applicationContext.getString(
      if (isCanceled) R.string.upload_canceled
      else R.string.upload_failed
    )
    val serverError = parseServerError(error)
    // Tries the parsed error first, then errorDescription, then the raw text; for example
    // {"error":"too large"} shows "too large".
    val reason = serverError.error ?: serverError.errorDescription ?: error
    manager.showCompleteNotification(
      notificationId,
      title,
      reason
    )
  }

  /**
   * If the text is not valid JSON, it becomes the error field and the parser message becomes the
   * description.
   */
  private fun parseServerError(json: String): ErrorResponse =
    try {
      Gson().fromJson(json, ErrorResponse::class.java)
    } catch (parseException: JsonSyntaxException) {
      ErrorResponse(json, parseException.localizedMessage)
    }


  //unexpected errors
  private fun handleUploadError(e: Throwable): Result {
    Log.e(LOG_TAG, "Error executing work: ${e.message}", e)
    manager.showCompleteNotification(
      notificationId,
      "Upload Failed",
      e.localizedMessage
    )

    return Result.failure()
  }

  //if canceled by sustem
  override fun onStopped() {
    // WorkManager calls this when the work is stopped, including after cancelWork; it acts only
    // while isUploading is still true.
    super.onStopped()

    if (isUploading) {
      val title = applicationContext.getString(R.string.upload_canceled)
      manager.showCompleteNotification(
        notificationId,
        title,
        ""
      )
      uploadRepository.cancelUpload()
      isCanceled = true
    }
  }

  private fun clearResources() {
    // Cleared first, so an onStopped that comes after the work has finished posts no canceled
    // notice.
    isUploading = false
    unregisterReceiver()
    disposables.clear()
  }

  private fun registerReceiver() {
    val intentFilter = IntentFilter().apply {
      addAction("ACTION_PAUSE")
      addAction("ACTION_CANCEL")
      addAction("ACTION_RESUME")
    }
    applicationContext.registerReceiver(uploadReceiver, intentFilter)
  }

  private fun unregisterReceiver() {
    Log.d(LOG_TAG, "unregisterReceiver workID:$id")
    // Unregistering a receiver that is not registered throws IllegalArgumentException, for example
    // when prepareToWork failed before registerReceiver; the exception is printed and ignored.
    try {
      applicationContext.unregisterReceiver(uploadReceiver)
    } catch (exception: IllegalArgumentException) {
      exception.printStackTrace()
    }
  }

  //canceled by user
  private fun cancelWork(context: Context) {
    isCanceled = true
    // isCanceled is set before this call, so the onStopped it triggers and any failure notice both
    // use the canceled title.
    WorkManager.getInstance(context).cancelWorkById(id)
    uploadRepository.cancelUpload()
  }

  private fun Data.toUploadRequest(): UploadRequest {
    // Missing keys fall back to 0 or an empty string, but valueOf below throws
    // IllegalArgumentException for an empty or unknown type name, which fails the work through
    // handleUploadError.
    val index = getInt(KEY_VIDEO_INDEX, 0)
    val uploadMediaId = getStringOrEmpty("UPLOAD_VIDEO_ID")
    val videoUriString = getStringOrEmpty(KEY_VIDEO_URI)
    val coverUriString = getStringOrEmpty(KEY_COVER_URI)
    val title = getStringOrEmpty(KEY_TITLE)
    val description = getStringOrEmpty(KEY_VIDEO_DESCRIPTION)
    val genres = getIntArray(KEY_GENRES)?.map { it }
    val customTags = getStringArray(KEY_CUSTOM_GENRES)?.toGenresList()
    val type = MediaEntityType.valueOf(getStringOrEmpty(KEY_MEDIA_TYPE))
    // The duration is stored as a Long and narrowed to Int here.
    val duration = getLong(KEY_MEDIA_DURATION, 0).toInt()
    val songId = getStringOrEmpty(KEY_SONG_ID)
    val startAt = getInt(KEY_START_AT, 0)

    return UploadRequest(
      videoKey = index,
      videoId = uploadMediaId,
      videoUriString = videoUriString,
      coverUriString = coverUriString,
      title = title,
      description = description,
      duration = duration,
      genres = genres,
      customGenres = customTags,
      type = type,
      songId = songId,
      startAt = startAt
    )
  }

  private fun Array<String>.toGenresList(): List<String> =
    this.map { it }

  /**
   * Reuses the input key names so the result can be read with the same constants; VIDEO_INDEX
   * carries notificationId, UPLOAD_VIDEO_ID keeps the request's id and KEY_VIDEO_ID holds the
   * response id.
   */
  private fun CombinedUploadResponse.createOutputData(uploadId: String): Data =
    Data.Builder()
      .putString(KEY_VIDEO_URI, extractFileUrl())
      .putString(KEY_COVER_URI, thumbnail)
      .putInt(KEY_VIDEO_INDEX, this@UploadWorker.notificationId)
      .putString(KEY_VIDEO_ID, this@createOutputData.id)
      .putString("UPLOAD_VIDEO_ID", uploadId)
      .putString(KEY_TITLE, name)
      .putString(KEY_VIDEO_DESCRIPTION, description)
      .putString(KEY_USER_ID, artist?.id)
      .putString(KEY_USER_NAME, artist?.artist_name)
      .putString(KEY_USER_IMAGE, artist?.profile_image_path)
      .putString(KEY_MEDIA_TYPE, type?.toUpperCase(Locale.ROOT))
      .putLong(KEY_MEDIA_DURATION, duration ?: 0L)
      .putString(KEY_SONG_ID, linkedSongResponse?.songIdentifier)
      .putInt(KEY_START_AT, linkedSongResponse?.startTime ?: 0)
      .putBoolean(KEY_WEB_UPLOAD_SONG, linkedSongResponse?.isWebUpload ?: false)
      .build()

  companion object {
    private const val LOG_TAG = "UploadWorker"
    private const val MAX_PROGRESS = 100
    // Milliseconds doWork waits after setup before it starts the upload.
    private const val SETUP_DELAY = 1000L

    const val KEY_VIDEO_INDEX = "VIDEO_INDEX"
    const val KEY_VIDEO_URI = "VIDEO_URI"
    const val KEY_COVER_URI = "COVER_URI"
    const val KEY_TITLE = "VIDEO_TITLE"
    const val KEY_VIDEO_ID = "VIDEO_ID"
    const val KEY_VIDEO_DESCRIPTION = "VIDEO_DESCRIPTION"
    const val KEY_USER_ID = "USER_ID"
    const val KEY_USER_NAME = "USER_NAME"
    const val KEY_USER_IMAGE = "USER_IMAGE"
    const val KEY_GENRES = "VIDEO_GENRES"
    const val KEY_CUSTOM_GENRES = "KEY_CUSTOM_GENRES"
    const val KEY_MEDIA_TYPE = "MEDIA_TYPE"
    const val KEY_MEDIA_DURATION = "MEDIA_DURATION"
    const val KEY_SONG_ID = "KEY_SONG_ID"
    const val KEY_START_AT = "START_AT"
    const val KEY_WEB_UPLOAD_SONG = "KEY_WEB_UPLOAD_SONG"
  }
}
