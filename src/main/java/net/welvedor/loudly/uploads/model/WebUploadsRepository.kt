/*
 * Loads and acts on a user's web uploads, as songs or as videos, for any MediaModel subtype T.
 * Each page of uploads is mapped to T and kept in a SparseArray, so a later call with the same key
 * reuses that request. playMedia keeps only the last request and reuses it for the same id. Delete
 * and like calls turn the API's map reply into a Completable.
 */
package net.welvedor.loudly.uploads.model

import android.util.SparseArray

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

import javax.inject.Inject

import net.welvedor.interactions.SessionFollowUseCase
import net.welvedor.loudly.mediaplayer.model.MediaModel
import net.welvedor.loudly.mediaplayer.model.MediaRepository
import net.welvedor.loudly.mediaplayer.model.UserVideoModel
import net.welvedor.loudly.mediaplayer.model.toMixedMediaModel
import net.welvedor.loudly.mediaplayer.network.MediaPlayResponse
import net.welvedor.loudly.network.SingleRequest
import net.welvedor.loudly.uploads.network.WebUploadApi

class WebUploadsRepository<T : MediaModel> @Inject constructor(
    private val api: WebUploadApi,
    private val sessionFollowUseCase: SessionFollowUseCase,
    private val modelType: Class<T>
) : MediaRepository<T> {

    private var watchVideoRequest =
        SingleRequest("", Single.fromObservable(Observable.empty<MediaPlayResponse>()))
    private val userUploadsRequestCache = SparseArray<SingleRequest<String, List<T>>>()

    @Suppress("UNCHECKED_CAST")
    override fun mediaForUser(userId: String, page: Int): Observable<List<T>> {
        val key = userId.generateKey(page)
        // A cached entry is never removed here, so a given user and page goes to the API only on
        // the first call for it.
        return userUploadsRequestCache.get(key)?.events() ?: run {
            val single = api.userUploads(
                userId,
                page,
                modelType.toWebUploadFiler()
            ).map { list ->
                list.map { response ->
                    // The mixed model is cast to the requested model type
                    response.toMixedMediaModel(
                        sessionFollowUseCase.isFollowingUser(
                            response.artist?.id.orEmpty()
                        )
                    ) as T
                }
            }
            val request = SingleRequest(userId, single)
            userUploadsRequestCache.put(key, request)
            request.events()
        }
    }

    /**
     * Only one request is remembered, so playing A, then B, then A again calls the API three
     * times.
     */
    override fun playMedia(id: String, type: String) = watchVideoRequest.takeIf {
        it.id == id
    }?.events() ?: api.playVideo(id, type).run {
        watchVideoRequest = SingleRequest(id, this)
        watchVideoRequest.events()
    }

    override fun deleteMedia(videoId: String) =
        api.deleteVideo(videoId).flatMapCompletable { it.toCompletable() }

    override fun toggleLike(videoId: String, shouldLike: Boolean, type: String) =
        if (shouldLike) api.likeVideo(videoId, type).flatMapCompletable { it.toCompletable() }
        else api.unlikeVideo(videoId, type).flatMapCompletable { it.toCompletable() }

    private fun Class<T>.toWebUploadFiler() =
        if (isAssignableFrom(UserVideoModel::class.java)) FILTER_WEB_UPLOAD_VIDEO
        else FILTER_WEB_UPLOAD_SONGS

    private fun Map<String, String>.toCompletable() =
        if (containsKey(SUCCESS_KEY)) Completable.complete()
        else Completable.error(Throwable(toString()))

    companion object {
        private const val FILTER_WEB_UPLOAD_VIDEO = "001"
        private const val FILTER_WEB_UPLOAD_SONGS = "110"
        private const val SUCCESS_KEY = "success"
    }
}
