/*
 * Loads the song linked to the shown item and drives a LinkedSongView with it. onAttach asks
 * modelProvider for the linked song reference, fetches the song from the repository with a type
 * chosen by isWebUpload, and hands it to updateData on the main thread. updateData shows or hides
 * the view and stores the navigation targets, which stay null until a song arrives, so clicks
 * before then do nothing. onDetach clears subscriptions and drops the view.
 */
package net.welvedor.loudly.mediaplayer.ui.details

import com.dravalor.android.js.helpers.NavigationTarget.RecorderWithLinkedSong
import com.dravalor.android.js.helpers.NavigationTarget.SongDetails
import com.dravalor.android.js.helpers.Navigator
import com.dravalor.android.js.utility.flatMapOptional
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import net.welvedor.interactions.MediaEntityType
import net.welvedor.loudly.mediaplayer.model.SongMediaModel
import net.welvedor.loudly.mediaplayer.model.SongsRepository
import net.welvedor.loudly.mediaplayer.model.details.LinkedSongModelProvider

class LinkedSongPresenter constructor(private val modelProvider: LinkedSongModelProvider,
                                      private val repository: SongsRepository,
                                      private val navigator: Navigator) {

    private var view: LinkedSongView? = null
    private val disposables = CompositeDisposable()

    private var songDetailsNavigationTarget: SongDetails? = null
    private var recorderNavigationTarget: RecorderWithLinkedSong? = null

    fun onAttach(view: LinkedSongView) {
        this.view = view

        modelProvider.getLinkedSong()
                .flatMapOptional { linkedSongModel ->
                    repository.getSongForId(linkedSongModel.songIdentifier,
                            if (linkedSongModel.isWebUpload) {
                                // The type string is the enum name in lower case, e.g. SONG gives
                                // "song".
                                MediaEntityType.WEB_UPLOAD_SONG.name.toLowerCase()
                            } else {
                                MediaEntityType.SONG.name.toLowerCase()
                            }
                    )
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    updateData(it.unwrapped)
                }, {
                    // Errors are only printed, so the view keeps whatever visibility it had.
                    it.printStackTrace()
                })
                .addTo(disposables)
    }

    private fun updateData(songInfo: SongMediaModel?) {
        // With no attached view the result is dropped and no navigation targets are stored.
        this.view?.run {
            if (songInfo != null) {
                updateSongInfo(songInfo)
                updateVisibility(true)
                songDetailsNavigationTarget = SongDetails(songInfo.id, songInfo.type)
                recorderNavigationTarget = RecorderWithLinkedSong(songInfo.id, songInfo.type)
            } else {
                updateVisibility(false)
            }
        }
    }

    fun onLinkedSongCoverClick() {
        songDetailsNavigationTarget?.also { navigationTarget ->
            navigator.navigate(navigationTarget)
        }
    }

    fun onCreateVideoButtonClick() {
        recorderNavigationTarget?.also { navigationTarget ->
            navigator.navigate(navigationTarget)
        }
    }

    /**
     * Clearing the subscriptions before dropping the view keeps late results from reaching a
     * detached view.
     */
    fun onDetach() {
        disposables.clear()
        view = null
    }

}
