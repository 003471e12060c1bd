/*
 * Builds, per user, a LiveData of upload items that merges the user's fetched videos with items
 * still uploading. userUploadedVideos caches one MediatorLiveData per user; both of its sources
 * feed updateUploadedVideos, which rewrites that cached entry's value. onVideoUploaded passes a
 * finished web upload to addUserVideo, and clearData drops the cached entry so the next request
 * builds a fresh one.
 */
package net.welvedor.loudly.uploads.viewmodel

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.work.Data
import javax.inject.Inject
import net.welvedor.interactions.MediaEntityType
import net.welvedor.interactions.SessionUseCasesProvider
import net.welvedor.loudly.helpers.TimedSparseArray
import net.welvedor.loudly.mediaplayer.model.UserVideoModel
import net.welvedor.loudly.mediaplayer.ui.UserMediaData
import net.welvedor.loudly.mediaplayer.ui.UserMediaViewModel
import net.welvedor.loudly.uploads.model.UserUploadModel
import net.welvedor.loudly.uploads.model.VideoUploadingUseCase
import net.welvedor.loudly.uploads.model.WebUploadsVideoLikeUseCase
import net.welvedor.loudly.uploads.model.toUploadModel
import net.welvedor.loudly.uploads.network.VideoListRepository

class WebUploadVideoViewModel @Inject constructor(
    repository: VideoListRepository,
    val videoUploadingUseCase: VideoUploadingUseCase,
    webUploadLikeUseCase: WebUploadsVideoLikeUseCase,
    private val sessionUseCasesProvider: SessionUseCasesProvider
) : UserMediaViewModel<UserVideoModel>(repository, sessionUseCasesProvider.followUseCase.get(), webUploadLikeUseCase) {

    /**
     * Keyed by userId.hashCode(), so two ids with equal hashes share one entry.
     */
    private val videosData = TimedSparseArray<MediatorLiveData<UserVideos>>()

    fun userUploadedVideos(userId: String): LiveData<UserVideos> {
        val hash = userId.hashCode()
        // On a miss the mediator is built and stored before being returned; on a hit the cached
        // one comes back without adding sources again.
        return videosData[hash] ?: MediatorLiveData<UserVideos>().apply {
            val userVideosData = userMediaData(userId)
            val uploadingItems = videoUploadingUseCase.getUserUploadingItems(userId)
            // Each source reads the other's current value, which may still be null, so whichever
            // emits first merges with whatever the other holds.
            addSource(userVideosData) { user -> updateUploadedVideos(user, uploadingItems.value, userId) }
            addSource(uploadingItems) { items -> updateUploadedVideos(userVideosData.value, items, userId) }
            videosData.put(hash, this)
        }
    }

    internal fun updateUploadedVideos(data: UserMediaData<UserVideoModel>?,
                                      uploadingItems: List<UserUploadModel>?,
                                      userId: String) {
        val mediaList = data?.mediaList ?: ArrayList()
        Log.d("WebUploadsViewModel", "updateUploadedVideos data:${mediaList.size}, uploadingItems:$uploadingItems")
        // While the fetched list is empty nothing is published, so uploading items alone never
        // appear.
        if (mediaList.isEmpty()) return
        val updateData = mediaList.map { it.toUploadModel() }.toMutableList()
        val uploadingWebVideos = uploadingItems?.filter {
            it.type == MediaEntityType.WEB_UPLOAD_VIDEO
                    || it.type == MediaEntityType.SHOUT_OUT
        }
        // Uploading items go in at index 1, after the first fetched item: fetched [A, B] plus
        // uploading [U] gives [A, U, B]. Index 1 is valid because the list is non-empty here.
        uploadingWebVideos?.let { updateData.addAll(1, it) }
        // The write happens only while this user's mediator is still cached, so after clearData
        // the update is dropped.
        videosData[userId.hashCode()]?.value = UserVideos(
            updateData,
            updateData,
            userId,
            data?.currentPage ?: 0,
            data?.hasMoreElements ?: false
        )
    }

    fun onVideoUploaded(userId: String, outputData: Data) {
        if (videoUploadingUseCase.removeUploadedVideo(outputData)) {
            val model = videoUploadingUseCase.outputDataToModel(outputData)
            // model.type is a string, so it is compared with the lowercased enum name.
            if (model.type == MediaEntityType.WEB_UPLOAD_VIDEO.name.toLowerCase()) {
                // The artist comes from the fetched item at index 1; if that item is missing or
                // has no artist, the model is used unchanged.
                val userMediaModel = userMediaData(userId).value?.mediaList?.getOrNull(1)?.let {
                    val artist = it.artist ?: return@let null
                    val mediaModel = model.mediaModel.copy(artist = artist)
                    model.copy(mediaModel = mediaModel)
                } ?: model
                addUserVideo(userId, userMediaModel)
            }
        }
    }

    override fun removeMedia(userId: String, mediaId: String) {
        super.removeMedia(userId, mediaId)
        sessionUseCasesProvider.releasesUseCase.get().deleteVideo()
    }

    override fun clearData(userId: String, removeData: Boolean) {
        super.clearData(userId, removeData)
        videosData.remove(userId.hashCode())
    }

    data class UserVideos(val videos: List<UserUploadModel>,
                          val updateList: List<UserUploadModel>,
                          val userId: String,
                          val currentPage: Int,
                          val hasMoreElements: Boolean)
}
