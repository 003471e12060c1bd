/*
 * Builds a stream of share models from a song's info stream and its artist's info stream, and
 * rebuilds the model whenever either one emits a changed value.
 */
package net.welvedor.loudly.ui.components.media.discover_card.share.model

import com.dravalor.android.js.mucoarena.entity.MediaEntity
import com.dravalor.android.js.mucoarena.entity.Song

import io.reactivex.Observable
import io.reactivex.rxkotlin.Observables

class SharedSongProvider constructor(private val mediaEntity: MediaEntity) {

    fun getSharedSongModel(): Observable<SharedSongModel> {
        // Nothing is emitted until both streams have emitted once. The cast throws
        // ClassCastException when this method is called on a non-Song entity.
        return Observables.combineLatest(
            (mediaEntity as Song).onInfo.distinctUntilChanged(),
            mediaEntity.artist.onInfo.distinctUntilChanged()
        ) { songInfo, userInfo ->
            SharedSongModel(
                songId = mediaEntity.identifier,
                thumbnailUrl = songInfo.mediaInfo.thumbnailUrl,
                songName = songInfo.mediaInfo.name,
                songSeoName = songInfo.seoName,
                artistName = userInfo.name,
                artistFullName = userInfo.artistName
            )
        }
    }

}
