/*
 * Wraps TvApi for the video screens. Each video page is mapped to a list of VideoModel, and like
 * and unlike replies become Completables. Play calls go through one stored request keyed by video
 * id.
 */
package net.welvedor.loudly.tv.network

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import javax.inject.Inject
import net.welvedor.loudly.network.SingleRequest
import net.welvedor.loudly.tv.model.VideoModel

private const val successKey = "success"

class TvRepository @Inject constructor(private val api: TvApi) {

    /**
     * Placeholder until the first watchVideo call; it wraps an empty source.
     */
    private var watchVideoRequest = SingleRequest("", Single.fromObservable(Observable.empty<TvPlayResponse>()))

    fun videos(page: Int): Observable<ArrayList<VideoModel>> {
        return api.videos(page)
            .map {
                ArrayList(it.map { video -> video.toModel() })
            }
    }

    fun likeVideo(id: String): Completable {
        return api.likeVideo(id).flatMapCompletable { it.toCompletable() }
    }

    fun unlikeVideo(id: String): Completable {
        return api.unlikeVideo(id).flatMapCompletable { it.toCompletable() }
    }

    fun likeTrivia(id: String): Completable {
        return api.likeTrivia(id).flatMapCompletable { it.toCompletable() }
    }

    fun unlikeTrivia(id: String): Completable {
        return api.unlikeTrivia(id).flatMapCompletable { it.toCompletable() }
    }

    fun watchVideo(id: String): Observable<TvPlayResponse> {
        // A new request is built only when the id differs from the stored one, so repeated calls
        // for the same video reuse the stored request.
        if (watchVideoRequest.id != id) watchVideoRequest = SingleRequest(id, api.watchVideo(id))

        return watchVideoRequest.events()
    }

    /**
     * Only the presence of the success key counts; its value is never read. Any other reply fails
     * with a Throwable whose message is the map's toString.
     */
    private fun Map<String, String>.toCompletable(): Completable =
        if (containsKey(successKey)) Completable.complete() else Completable.error(Throwable(toString()))
}
