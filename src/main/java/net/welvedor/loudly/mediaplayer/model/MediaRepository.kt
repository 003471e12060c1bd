/*
 * Reactive contract for loading, playing, liking and deleting media of a chosen MediaModel
 * subtype, with a paging key helper and an optional cache hook.
 */
package net.welvedor.loudly.mediaplayer.model

import io.reactivex.Completable
import io.reactivex.Observable
import net.welvedor.loudly.mediaplayer.network.MediaPlayResponse

interface MediaRepository<T : MediaModel> {

    fun mediaForUser(
        userId: String,
        page: Int
    ): Observable<List<T>>

    fun playMedia(
        id: String,
        type: String
    ): Observable<MediaPlayResponse>

    fun toggleLike(
        videoId: String,
        shouldLike: Boolean,
        type: String
    ): Completable

    fun deleteMedia(videoId: String): Completable

    /**
     * Example: hash h and page 2 give h*31+2, since an Int hashes to itself; the product can wrap
     * on overflow.
     */
    fun String.generateKey(page: Int) = hashCode() * 31 + page.hashCode()

    /**
     * Defaults to a no-op, so only implementations with a cache need to override it.
     */
    fun clearCache(mediaKey: String) {}
}
