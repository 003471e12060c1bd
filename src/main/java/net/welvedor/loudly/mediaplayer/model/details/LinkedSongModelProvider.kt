/*
 * Looks up one user media item by mediaKey and videoId through the use case and turns each result
 * into an Optional linked song, which only a video can carry.
 */
package net.welvedor.loudly.mediaplayer.model.details

import com.dravalor.android.js.utility.Optional
import com.dravalor.android.js.utility.asOptional

import io.reactivex.Observable

import net.welvedor.loudly.mediaplayer.model.LinkedSongModel
import net.welvedor.loudly.mediaplayer.model.MediaModel
import net.welvedor.loudly.mediaplayer.model.UserVideoModel
import net.welvedor.loudly.mediaplayer.ui.MediaPlayerUseCase

class LinkedSongModelProvider(
    private val mediaKey: String,
    private val videoId: String,
    private val mediaRepository: MediaPlayerUseCase<out MediaModel>
) {
    fun getLinkedSong(): Observable<Optional<LinkedSongModel>> {
        // A UserVideoModel gives its linkedSong, which may be null, wrapped as an Optional; any
        // other media type gives Optional.wrap(null), so each emission yields a value.
        return mediaRepository.getUserMediaById(mediaKey, videoId).map { userMedia ->
            if (userMedia is UserVideoModel) {
                return@map userMedia.linkedSong.asOptional<LinkedSongModel>()
            }
            return@map Optional.wrap<LinkedSongModel>(null)
        }
    }
}
