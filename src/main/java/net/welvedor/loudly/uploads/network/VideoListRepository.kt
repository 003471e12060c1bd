/*
 * Serves paged video lists, playback, deletion and likes for the media player by turning
 * WebUploadApi responses into UserVideoModel lists. mediaForUser reads the prefix before "#" to
 * pick a following, trending or per-user source. Each source builds a SingleRequest over an API
 * Single and stores it in userUploadsRequestCache, so a repeated request for the same page gets
 * the stored request's events instead of a new call. clearCache drops those stored entries by
 * request id, and playMedia keeps one reusable request for the most recently played id.
 */
package net.welvedor.loudly.uploads.network

import com.dravalor.android.js.helpers.SessionInfoHolder
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import net.welvedor.interactions.MediaEntityType
import net.welvedor.interactions.SessionFollowUseCase
import net.welvedor.loudly.helpers.TimedSparseArray
import net.welvedor.loudly.mediaplayer.model.MediaModelData
import net.welvedor.loudly.mediaplayer.model.MediaRepository
import net.welvedor.loudly.mediaplayer.model.UserVideoModel
import net.welvedor.loudly.mediaplayer.model.toUserVideoModel
import net.welvedor.loudly.mediaplayer.network.CombinedUploadResponse
import net.welvedor.loudly.mediaplayer.network.MediaPlayResponse
import net.welvedor.loudly.network.SingleRequest
import net.welvedor.loudly.ui.extensions.toCompletable

class VideoListRepository @Inject constructor(
    private val api: WebUploadApi,
    private val sessionFollowUseCase: SessionFollowUseCase,
    private val sessionInfoHolder: SessionInfoHolder
) : MediaRepository<UserVideoModel> {

    /**
     * Holds the request for the last played id. playMedia replaces it only when a different id is
     * asked for, so repeated calls for the same id share one request.
     */
    private var watchVideoRequest = SingleRequest<String, MediaPlayResponse>(
        "",
        request = Single.fromObservable(Observable.empty())
    )
    /**
     * Stored list requests keyed by the Int from generateKey. The window passed in is 15 minutes,
     * which is 900000 ms.
     */
    private val userUploadsRequestCache = TimedSparseArray<SingleRequest<String, List<UserVideoModel>>>(
        TimeUnit.MINUTES.toMillis(15)
    )

    /**
     * Each type string follows the key format mediaForUser expects: an enum name, then "#", then
     * the path segment handed on to the API.
     */
    enum class MediaListType(val type: String) {
        FOLLOWING("FOLLOWING#{userId}/following_uploads"),
        TRENDING_VIDEOS("TRENDING_VIDEOS#combined_uploads/trending"),
        TRENDING_SONGS("TRENDING_SONGS#combined_uploads/trending")
    }

    /**
     * Responsible to use the userUploadsRequestCache and
     * generate the correct key for userUploadRequestCache
     */
    override fun mediaForUser(userId: String, page: Int): Observable<List<UserVideoModel>> {
        // Only the text before the first "#" picks the branch, and the text after the last "#" is
        // passed on. For "TRENDING_VIDEOS#combined_uploads/trending" that is the path
        // "combined_uploads/trending". A user id without "#" that is not an enum name goes whole
        // to videoForUser.
        return when (userId.split("#").first()) {
            MediaListType.FOLLOWING.name -> followingVideos(userId.split("#").last(), page)
            MediaListType.TRENDING_VIDEOS.name -> trendingVideos(userId.split("#").last(), page)
            MediaListType.TRENDING_SONGS.name -> trendingVideos(userId.split("#").last(), page)
            else -> videoForUser(userId.split("#").first(), page)
        }
    }

    private fun trendingVideos(type: String, page: Int): Observable<List<UserVideoModel>> {
        return with(userUploadsRequestCache) {
            val key = type.generateKey(page)
            // A stored SingleRequest for this page is reused. Otherwise a new one is built, stored
            // under the key, and its events are returned.
            this[key] ?: SingleRequest(
                id = type,
                request = api.mediaList(
                    type,
                    page,
                    FILTER_WEB_UPLOAD_VIDEO
                ).map {
                    it.toMediaModelList()
                }
            ).also {
                // It is stored before events() is called, so later calls for this type and page
                // find it until clearCache removes it.
                this.put(key, it)
            }
        }.events()
    }

    private fun followingVideos(type: String, page: Int): Observable<List<UserVideoModel>> {
        return with(userUploadsRequestCache) {
            val key = type.generateKey(page)
            this[key] ?: SingleRequest(
                id = type,
                request = api.mediaList(
                    type,
                    page,
                    FILTER_WEB_UPLOAD_VIDEO
                ).map {
                    it.toMediaModelList()
                }.map {
                    // Only page 1 gets the leading selection cell, so later pages keep the API's
                    // order and size.
                    if (page == 1) {
                        it.toMutableList().apply {
                            //This will create a video selection cell
                            // at the beginning of the list
                            add(0, emptyVideoModel())
                        }.toList()
                    } else {
                        it
                    }
                }
            ).also {
                this.put(key, it)
            }
        }.events()
    }

    private fun videoForUser(userId: String, page: Int): Observable<List<UserVideoModel>> {
        return with(userUploadsRequestCache) {
            val key = userId.generateKey(page)
            this[key] ?: SingleRequest(
                id = userId,
                request = api.userUploads(
                    userId,
                    page,
                    FILTER_WEB_UPLOAD_VIDEO
                ).map {
                    it.toMediaModelList()
                }.map {
                    // The selection cell is added only on the first page of the signed-in user's
                    // own uploads. Other users' lists stay as returned.
                    if (page == 1 && sessionInfoHolder.userId == userId) {
                        it.toMutableList().apply {
                            //This will create a video selection cell
                            // at the beginning of the list
                            add(0, emptyVideoModel())
                        }.toList()
                    } else {
                        it
                    }
                }
            ).also {
                this.put(key, it)
            }
        }.events()
    }

    //Use the sessionFollowUseCase to get follow status of the user
    private fun List<CombinedUploadResponse>.toMediaModelList(): List<UserVideoModel> {
        // Each response is mapped with the session's follow state for its artist. A response with
        // no artist is looked up with an empty id.
        return this.map {
            val artistId = it.artist?.id ?: ""
            it.toUserVideoModel(sessionFollowUseCase.isFollowingUser(artistId))
        }
    }


    override fun playMedia(id: String, type: String): Observable<MediaPlayResponse> {
        // The request is rebuilt only when the id changes, so playing a different id discards the
        // previous request.
        if (watchVideoRequest.id != id) {
            watchVideoRequest = SingleRequest(
                id = id,
                request = api.playVideo(
                    id = id,
                    type = type
                )
            )
        }
        return watchVideoRequest.events()
    }

    override fun deleteMedia(videoId: String): Completable {
        // The API returns a string map, which is handed to toCompletable with SUCCESS_KEY to
        // become the Completable result.
        return api.deleteVideo(videoId).flatMapCompletable { it.toCompletable(SUCCESS_KEY) }
    }

    override fun toggleLike(videoId: String, shouldLike: Boolean, type: String): Completable {
        // Both branches send the same id and type, and only the endpoint differs between like and
        // unlike.
        return if (shouldLike) {
            api.likeVideo(videoId, type)
                .flatMapCompletable { it.toCompletable(SUCCESS_KEY) }
        } else {
            api.unlikeVideo(videoId, type)
                .flatMapCompletable { it.toCompletable(SUCCESS_KEY) }
        }
    }

    override fun clearCache(mediaKey: String) {
        // Only the part after the last "#" matters. For "FOLLOWING#abc/following_uploads", every
        // stored page whose request id is "abc/following_uploads" is dropped.
        val keyParts = mediaKey.split("#")
        with(userUploadsRequestCache) {
            // Keys are gathered first and removed after the loop, so removals do not shift indexes
            // that are still being read.
            val keysToDelete = mutableListOf<Int>()
            for (i in 0 until size()) {
                val value = this.valueAt(i)
                if (value.id == keyParts.last()) {
                    keysToDelete.add(this.keyAt(i))
                }
            }
            keysToDelete.forEach {
                remove(it)
            }
        }
    }

    private fun emptyVideoModel(): UserVideoModel {
        // The SHOUT_OUT type marks this empty model as the video selection cell, not a real
        // upload.
        val media = MediaModelData.empty().copy(
            type = MediaEntityType.SHOUT_OUT.name
        )
        return UserVideoModel.empty().copy(mediaModel = media)
    }

    companion object {
        private const val SUCCESS_KEY = "success"
        /**
         * Sent as the filter query on all three list requests in this class.
         */
        const val FILTER_WEB_UPLOAD_VIDEO = "001"
    }
}
