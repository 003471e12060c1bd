/*
 * Loads single songs through `SongsApi` and reuses an in-flight or finished `SingleRequest` for
 * repeat lookups. Each loaded song gets the session's follow state for its artist. It also exposes
 * the genre list and follow/unfollow calls.
 */
package net.welvedor.loudly.mediaplayer.model

import android.util.SparseArray

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

import javax.inject.Inject

import net.welvedor.interactions.SessionFollowUseCase
import net.welvedor.loudly.mediaplayer.network.SongsApi
import net.welvedor.loudly.network.SingleRequest

class SongsRepository @Inject constructor(
        private val api: SongsApi,
        private val sessionFollowUseCase: SessionFollowUseCase
) {
    /**
     * Keys are the song id's `hashCode`, and entries are never removed while the repository
     * exists.
     */
    private val songRequestCache = SparseArray<SingleRequest<String, SongMediaModel>>()

    /**
     * Only the first call for an id builds a request; later calls return the cached request's
     * events even if `type` differs.
     */
    fun getSongForId(songId: String, type: String): Observable<SongMediaModel> {
        val cached = songRequestCache.get(songId.hashCode())
        return if (cached != null) {
            cached.events()
        } else {
            val newRequest = SingleRequest(
                    songId,
                    api.getUploadSongForId(songId, type).map {
                        // Follow state is read when the response arrives; a missing artist id is
                        // checked as an empty string.
                        it.toSongMediaModel(
                                sessionFollowUseCase.isFollowingUser(it.artist?.id.orEmpty())
                        )
                    }
            )
            songRequestCache.put(songId.hashCode(), newRequest)
            newRequest.events()
        }
    }

    fun genres(): Single<List<GenreModel>> = api.genres().map { it.map { it.toModel() } }

    fun toggleFollow(userId: String, shouldFollow: Boolean): Completable {
        return if (shouldFollow) api.followUser(userId) else api.unfollowUser(userId)
    }
}
