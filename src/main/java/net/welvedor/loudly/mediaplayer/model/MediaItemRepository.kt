/*
 * Loads one page of a user's songs from the songs API and turns each response into a
 * SongMediaModel that records whether the session user follows its artist. Both the network call
 * and the per-item follow lookups run on the IO dispatcher inside withContext.
 */
package net.welvedor.loudly.mediaplayer.model

import com.dravalor.android.js.helpers.SessionInfoHolder
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import net.welvedor.interactions.SessionFollowUseCase
import net.welvedor.loudly.mediaplayer.network.CombinedUploadResponse
import net.welvedor.loudly.mediaplayer.network.SongsApi

class MediaItemRepository @Inject constructor(
    private val uploadApi: SongsApi,
    private val sessionFollowUseCase: SessionFollowUseCase,
    private val sessionInfoHolder: SessionInfoHolder
) {

    suspend fun mediaForUser(
        userId: String,
        page: Int
    ): List<SongMediaModel> = withContext(Dispatchers.IO) {
        uploadApi
            .userSongs(userId, page, "110")
            .toMediaModelList(userId)
    }

    fun getSessionUserId(): String = sessionInfoHolder.userId

    /**
     * Maps in list order, so results keep the API's ordering; mediaAlbum receives the userId that
     * was requested.
     */
    private fun List<CombinedUploadResponse>.toMediaModelList(mediaAlbum: String): List<SongMediaModel> =
        map {
            // A null artist or a null artist id falls back to an empty string before the follow
            // check.
            it.toSongMediaModel(
                sessionFollowUseCase.isFollowingUser(it.artist?.id ?: ""),
                mediaAlbum
            )
        }
}
