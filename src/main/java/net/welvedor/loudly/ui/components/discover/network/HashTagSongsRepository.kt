/*
 * Serves song lists and song actions by implementing MediaRepository over HashtagListApi and
 * WebUploadApi. mediaForUser reads a "TYPE#value" string and sends it to the hashtag, user or
 * chart loader. Each loader maps SongResponse items to SongMediaModel, using the session's follow
 * state for each artist. The three loaders share one cache keyed by identifier and page, so a
 * repeat call reuses the stored SingleRequest. Play requests keep only the latest one, and like,
 * unlike and delete turn the server's map reply into a Completable.
 */
package net.welvedor.loudly.ui.components.discover.network

import android.util.Log

import com.dravalor.android.js.mucoclient.client.services.HottestTimespan
import com.dravalor.android.js.mucoclient.client.services.SongListSortType

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

import javax.inject.Inject

import net.welvedor.interactions.SessionFollowUseCase
import net.welvedor.loudly.helpers.TimedSparseArray
import net.welvedor.loudly.mediaplayer.model.MediaRepository
import net.welvedor.loudly.mediaplayer.model.SongMediaModel
import net.welvedor.loudly.mediaplayer.model.toSongMediaModel
import net.welvedor.loudly.mediaplayer.network.MediaPlayResponse
import net.welvedor.loudly.network.SingleRequest
import net.welvedor.loudly.uploads.network.WebUploadApi

class HashTagSongsRepository @Inject constructor(
        private val songsApi: HashtagListApi,
        private val interactionApi: WebUploadApi,
        private val sessionFollowUseCase: SessionFollowUseCase
) : MediaRepository<SongMediaModel> {

    /**
     * Holds only the most recent play request; playMedia replaces it whenever a different id is
     * asked for.
     */
    private var watchMediaRequest: SingleRequest<String, MediaPlayResponse> = SingleRequest("", Single.fromObservable(Observable.empty()))

    /**
     * Shared by hashtag, user and chart lists and keyed by generateKey(page) on the identifier
     * string; entries are built once and then returned on every later lookup.
     */
    private val userSongsRequestCache: TimedSparseArray<SingleRequest<String, List<SongMediaModel>>> =
            TimedSparseArray<SingleRequest<String, List<SongMediaModel>>>()

    override fun clearCache(mediaKey: String) {
        super.clearCache(mediaKey)
    }

    override fun mediaForUser(userId: String, page: Int): Observable<List<SongMediaModel>> {
        // Example: "CHART#LAST_WEEK" splits into ["CHART", "LAST_WEEK"] and goes to chartSongs. A
        // string with no '#' gives a one-item list, so it is treated as a user id.
        val identifiers = userId.split("#")
        val firstPrefix = identifiers.first()
        // Only the first and last segments are read, so middle segments are ignored. An unknown
        // prefix falls back to songsForUser with the prefix itself as the id.
        return when {
            firstPrefix == SongListType.HASH_TAG.name -> hashTagSongs(hashTag = identifiers.last(), page = page)
            firstPrefix == SongListType.USER.name -> songsForUser(userId = identifiers.last(), page = page)
            firstPrefix == SongListType.CHART.name -> chartSongs(chartName = identifiers.last(), page = page)
            else -> songsForUser(userId = identifiers.first(), page = page)
        }
    }

    private fun hashTagSongs(hashTag: String, page: Int): Observable<List<SongMediaModel>> {
        Log.d("HashTagSongsRepository", "hashTagSongs hashtag:$hashTag, page:$page")
        // The cache is checked before anything is built, so a second call for the same hashtag and
        // page gets the same SingleRequest.
        val key = hashTag.generateKey(page)
        var cachedRequest = userSongsRequestCache[key]
        if (cachedRequest == null) {
            // Hashtag lists are always requested in trending order; the follow flag is looked up
            // per song when the map runs on the response, not when the request is built.
            cachedRequest = SingleRequest(
                    hashTag,
                    songsApi
                            .songsOfHashtag(hashtag = hashTag, sortedBy = SongListSortType.trending.name, page = page)
                            .map { it.map { songResponse ->
                                songResponse.toSongMediaModel(sessionFollowUseCase.isFollowingUser(songResponse.artist.id)) }
                            }
            )
            userSongsRequestCache.put(key, cachedRequest)
        }
        return cachedRequest.events()
    }

    private fun songsForUser(userId: String, page: Int): Observable<List<SongMediaModel>> {
        val key = userId.generateKey(page)
        var cachedRequest = userSongsRequestCache[key]
        if (cachedRequest == null) {
            // Uploads are filtered by FILTER_WEB_UPLOAD_SONGS; a song whose artist is null still
            // maps, with an empty id passed to the follow lookup.
            cachedRequest = SingleRequest(userId, interactionApi
                    .userUploads(userId, page, FILTER_WEB_UPLOAD_SONGS)
                    .map { it.map { songResponse ->
                        songResponse.toSongMediaModel(
                                sessionFollowUseCase.isFollowingUser(songResponse.artist?.id ?: "")) } }
            )
            userSongsRequestCache.put(key, cachedRequest)
        }
        return cachedRequest.events()
    }

    private fun chartSongs(chartName: String, page: Int): Observable<List<SongMediaModel>> {
        // valueOf throws IllegalArgumentException when chartName is not a HottestTimespan
        // constant, before any cache lookup; LAST_WEEK, for example, becomes the path "last7".
        val chartPath = HottestTimespan.valueOf(chartName).toPath()
        Log.i("HashTagSongsRepository", "chartSongs chartName:$chartName, timespan:$chartPath, page:$page")
        // The key is built from the path rather than the enum name, so chart entries are stored
        // under strings like "last7".
        val key = chartPath.generateKey(page)
        var cachedRequest = userSongsRequestCache[key]
        if (cachedRequest == null) {
            cachedRequest = SingleRequest(chartPath, songsApi
                    .songsOfChart(
                            timespan = chartPath, page = page
                    )
                    .map { it.map { songResponse ->
                        songResponse.toSongMediaModel(
                                sessionFollowUseCase.isFollowingUser(songResponse.artist.id)) } }
            )
            userSongsRequestCache.put(key, cachedRequest)
        }
        return cachedRequest.events()
    }

    override fun playMedia(id: String, type: String): Observable<MediaPlayResponse> {
        // A repeat call with the same id reuses the current request; type is not part of this
        // check.
        if (watchMediaRequest.id != id)
            watchMediaRequest = SingleRequest(id, interactionApi.playVideo(id, type))
        return watchMediaRequest.events()
    }

    override fun deleteMedia(videoId: String): Completable {
        // Completes only if the returned map contains SUCCESS_KEY; otherwise it errors with the
        // map's text.
        return interactionApi
                .deleteVideo(videoId)
                .flatMapCompletable { it.toCompletable() }
    }

    override fun toggleLike(videoId: String, shouldLike: Boolean, type: String): Completable {
        return if (shouldLike) {
            interactionApi
                    .likeVideo(videoId, type)
                    .flatMapCompletable { it.toCompletable() }
        } else {
            interactionApi
                    .unlikeVideo(videoId, type)
                    .flatMapCompletable { it.toCompletable() }
        }
    }

    /**
     * Any value under SUCCESS_KEY counts as success; only the key's presence is checked.
     */
    private fun Map<String, String>.toCompletable(): Completable {
        return if (this.containsKey(SUCCESS_KEY)) Completable.complete()
        else Completable.error(Throwable(this.toString()))
    }

    /**
     * Names are matched against the prefix before '#' in mediaForUser, so renaming a constant
     * changes which input strings are accepted.
     */
    enum class SongListType { HASH_TAG, USER, CHART }

    companion object {
        private const val SUCCESS_KEY = "success"
        private const val FILTER_WEB_UPLOAD_SONGS = "110"
    }

    /**
     * The when is exhaustive over the enum, so a new HottestTimespan constant will not compile
     * until a path is added here.
     */
    private fun HottestTimespan.toPath(): String {
        return when (this) {
            HottestTimespan.ALL_TIME -> "all"
            HottestTimespan.CURRENT_DAY -> "today"
            HottestTimespan.LAST_WEEK -> "last7"
            HottestTimespan.LAST_MONTH -> "last30"
            HottestTimespan.LAST_YEAR -> "last365"
        }
    }
}
