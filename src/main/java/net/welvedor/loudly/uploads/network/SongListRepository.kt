/*
 * Fetches song lists and performs song actions against a web upload API. mediaForUser splits a
 * "#"-separated key to pick a list type. Each list fetch is wrapped in a SingleRequest and stored
 * in a TimedSparseArray, given a 15-minute span, under an int key made by generateKey from an id
 * and the page, so later calls for the same page reuse that request. clearCache removes the
 * entries whose request id matches a key's list. playMedia keeps only the latest play request, and
 * the delete and like calls turn their responses into Completables through a success key.
 */
package net.welvedor.loudly.uploads.network

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import net.welvedor.interactions.SessionFollowUseCase
import net.welvedor.loudly.helpers.TimedSparseArray
import net.welvedor.loudly.mediaplayer.model.MediaRepository
import net.welvedor.loudly.mediaplayer.model.SongMediaModel
import net.welvedor.loudly.mediaplayer.model.toSongMediaModel
import net.welvedor.loudly.mediaplayer.network.CombinedUploadResponse
import net.welvedor.loudly.mediaplayer.network.MediaPlayResponse
import net.welvedor.loudly.network.SingleRequest
import net.welvedor.loudly.ui.extensions.toCompletable

class SongListRepository @Inject constructor(
    private val api: WebUploadApi,
    private val sessionFollowUseCase: SessionFollowUseCase
): MediaRepository<SongMediaModel> {

    /**
     * Holds the latest play request only; playMedia replaces it whenever a different id is asked
     * for.
     */
    private var watchSongRequest: SingleRequest<String, MediaPlayResponse> =
        SingleRequest("", Single.fromObservable(Observable.empty()))

    private val userUploadsRequestCache = TimedSparseArray<SingleRequest<String, List<SongMediaModel>>>(
        TimeUnit.MINUTES.toMillis(15))

    override fun mediaForUser(userId: String, page: Int): Observable<List<SongMediaModel>> {
        // "TRENDING_SONGS#combined_uploads/trending" splits into two parts: the first picks the
        // branch and the last is the list type passed to the API. A key without "#" gives a single
        // part, so first and last are both the whole key and the else branch loads that id's
        // uploads.
        val idList = userId.split("#")
        return when(idList.first()) {
            MediaListType.FOLLOWING.name -> followingSongs(idList.last(), userId, page)
            MediaListType.TRENDING_SONGS.name -> trendingSongs(idList.last(), userId, page)
            MediaListType.USER_UPLOADS.name -> songsForUser(idList.first(), userId, page)
            MediaListType.LIKED.name -> likedSongs(idList.first(), userId, page)
            else -> songsForUser(idList.first(), userId, page)
        }
    }

    private fun trendingSongs(type: String, mediaKey: String, page: Int): Observable<List<SongMediaModel>> {
        val requestKey = type.generateKey(page)
        // On a miss the new request is stored before its events are returned, so a second call for
        // the same type and page gets the same request.
        val cachedSingleRequest =
            userUploadsRequestCache[requestKey] ?: SingleRequest(type,
                api.mediaList(type, page, FILTER_WEB_UPLOAD_SONGS)
                    .map { it.toMediaModelList(mediaKey) }
            ).also { userUploadsRequestCache[requestKey] = it }

        return cachedSingleRequest.events()
    }

    private fun followingSongs(type: String, mediaKey: String, page: Int): Observable<List<SongMediaModel>> {
        val requestKey = type.generateKey(page)
        // Same API call as trendingSongs; only the branch that reaches it differs.
        val cachedSingleRequest =
            userUploadsRequestCache[requestKey] ?: SingleRequest(type,
                api.mediaList(type, page, FILTER_WEB_UPLOAD_SONGS)
                    .map { it.toMediaModelList(mediaKey) }
            ).also { userUploadsRequestCache[requestKey] = it }

        return cachedSingleRequest.events()
    }

    private fun songsForUser(userId: String, mediaKey: String, page: Int): Observable<List<SongMediaModel>> {
        val requestKey = userId.generateKey(page)
        val cachedSingleRequest =
            userUploadsRequestCache[requestKey] ?: SingleRequest(userId,
                api.userUploads(userId, page, FILTER_WEB_UPLOAD_SONGS)
                    .map { it.toMediaModelList(mediaKey) }
            ).also { userUploadsRequestCache[requestKey] = it }

        return cachedSingleRequest.events()
    }

    private fun likedSongs(requestId: String, mediaKey: String, page: Int): Observable<List<SongMediaModel>> {
        // The API call takes only the page; requestId is used for the cache key and as the request
        // id that clearCache compares against.
        val requestKey = requestId.generateKey(page)
        val cachedSingleRequest =
            userUploadsRequestCache[requestKey] ?: SingleRequest(requestId,
                api.likedMedia(page, FILTER_WEB_UPLOAD_SONGS)
                    .map { it.toMediaModelList(mediaKey) }
            ).also { userUploadsRequestCache[requestKey] = it }

        return cachedSingleRequest.events()
    }

    /**
     * Follow state is read from sessionFollowUseCase when the list is mapped, not when it is
     * displayed.
     */
    private fun List<CombinedUploadResponse>.toMediaModelList(modelKey: String): List<SongMediaModel> = this.map {
        it.toSongMediaModel(sessionFollowUseCase.isFollowingUser(it.artist?.id ?: ""), modelKey)
    }

    override fun playMedia(id: String, type: String): Observable<MediaPlayResponse> {
        // The same request is reused for the same id even when type differs.
        if (watchSongRequest.id != id) watchSongRequest =
            SingleRequest(id, api.playVideo(id, type))
        return watchSongRequest.events()
    }

    override fun deleteMedia(videoId: String): Completable =
        api.deleteVideo(videoId).flatMapCompletable { it.toCompletable(SUCCESS_KEY) }

    override fun toggleLike(videoId: String, shouldLike: Boolean, type: String): Completable =
        if (shouldLike) {
            api.likeVideo(videoId, type)
                .flatMapCompletable { it.toCompletable(SUCCESS_KEY) }
        } else {
            api.unlikeVideo(videoId, type)
                .flatMapCompletable { it.toCompletable(SUCCESS_KEY) }
        }

    override fun clearCache(mediaKey: String) {
        val idList = mediaKey.split("#")
        // Keys are gathered first and removed afterwards, because removing during the index loop
        // would shift later entries and skip some.
        val clearKeys = mutableListOf<Int>()
        for (i in 0 until userUploadsRequestCache.size()) {
            if (userUploadsRequestCache.valueAt(i).id == idList.requestIdForClear()) clearKeys.add(userUploadsRequestCache.keyAt(i))
        }
        clearKeys.forEach { userUploadsRequestCache.remove(it) }
    }

    private fun List<String>.requestIdForClear(): String =
        if (first() == MediaListType.LIKED.name) first() else last()

    /**
     * Only the constant names are compared in this class; the type strings are not read.
     */
    enum class MediaListType(val type: String) {
        FOLLOWING("FOLLOWING#{userId}/following_uploads"),
        TRENDING_SONGS("TRENDING_SONGS#combined_uploads/trending"),
        LIKED("LIKED#"),
        USER_UPLOADS("{userId}")
    }

    companion object {
        private const val SUCCESS_KEY = "success"
        /**
         * Sent as the filter on every list request.
         */
        private const val FILTER_WEB_UPLOAD_SONGS = "110"
    }
}
