/*
 * Resolves the song linked to a video and drives a LinkedSongView with it. onAttach follows the
 * video's info, fetches the linked song through getSong and stores it in linkedSong, whose setter
 * subscribes to that song's info to show or hide the view. All subscriptions share one
 * CompositeDisposable, which onDetach clears.
 */
package net.welvedor.loudly.ui.components.video

import android.util.Log
import com.dravalor.android.js.mucoarena.entity.MediaType
import com.dravalor.android.js.mucoarena.entity.Song
import com.dravalor.android.js.mucoarena.entity.SongInfo
import com.dravalor.android.js.mucoarena.entity.Video
import com.dravalor.android.js.mucoclient.models.LinkedSong
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo

class LinkedSongPresenter(
    private val video: Video,
    private val showSong: (song: Song) -> Unit,
    private val getSong: (id: String, type: String) -> Single<Song>
) {

    private val disposables = CompositeDisposable()
    private var view: LinkedSongView? = null

    private var linkedSong: Song? = null
        set(value) {
            field = value
            // Each assignment subscribes to the new song's info stream; a null song subscribes to
            // nothing.
            observeOnInfo()
        }

    fun onAttach(view: LinkedSongView) {
        this.view = view
        video.onInfo
            .map { it.linkedSong }
            .flatMapSingle {
                // The type argument is the enum constant's name in lowercase, e.g. WEB_UPLOAD_SONG
                // becomes "web_upload_song".
                getSong(it.songIdentifier, parseMediaType(it).name.toLowerCase())
            }
            .subscribe({ linkedSong = it }, { Log.w("LinkedSongPresenter", "onError: ${it.message}") })
            .addTo(disposables)
    }

    fun onDetach() {
        view = null
        // clear disposes the current subscriptions but leaves the container usable, so a later
        // onAttach can add new ones.
        disposables.clear()
    }

    fun onLinkedSongCoverClick() {
        linkedSong?.let(showSong)
    }

    private fun observeOnInfo() {
        linkedSong?.onInfo?.subscribe { updateData(it) }?.addTo(disposables)
    }

    /**
     * A null info hides the view; updates arriving after onDetach are dropped because view is
     * null.
     */
    private fun updateData(info: SongInfo?) {
        view?.apply {
            if (info != null) {
                updateSongInfo(info.mediaInfo)
                updateVisibility(true)
            } else {
                updateVisibility(false)
            }
        }
    }

    private fun parseMediaType(linkedSong: LinkedSong): MediaType {
        return if (linkedSong.isWebUpload) MediaType.WEB_UPLOAD_SONG else MediaType.Song
    }
}
