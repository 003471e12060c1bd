/*
 * Adapts the shared media details screen to a song: it shows the scrolling background image, moves
 * it with playback progress, and handles linking the song to crews. All crew work goes through one
 * lazily created SongCrewUpdater. Each action builds a fresh link model from the current session,
 * artist info, song info and link views, so the model matches the screen at the moment of the
 * call. Dialogs opened here are passed to the source's disablePlayNextSong before they are shown.
 */
package net.welvedor.loudly.ui.components.media

import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.dravalor.android.js.extensions.listDialog
import com.dravalor.android.js.mucoarena.entity.MediaEntity
import com.dravalor.android.js.mucoarena.entity.SongInfo
import com.dravalor.android.js.mucoarena.entity.User
import com.dravalor.android.js.mucoarena.session.Session
import net.welvedor.loudly.R
import net.welvedor.loudly.ui.components.login.sessionProvider
import net.welvedor.loudly.ui.components.song.SongCrewUpdater
import net.welvedor.loudly.ui.components.song.SongDetailsFragment
import net.welvedor.loudly.ui.extensions.singleChoiceDialog
import net.welvedor.loudly.ui.helpers.DisabledScrollView
import net.welvedor.loudly.ui.helpers.HexagonImageView
import com.dravalor.android.js.mucoarena.entity.Song as SongEntity

class Song(mediaDetailsFragment: SongDetailsFragment, val song: SongEntity): MediaDisplayVariant(mediaDetailsFragment) {
    /**
     * Same fragment as the one given to the base class, kept with its song-specific type so
     * songInfo and openCrewDetailsPage can be reached.
     */
    private val songDetailsFragment: SongDetailsFragment = mediaDetailsFragment

    /**
     * Built on first use, so context and source are read only then; the source's
     * addToOnDestroyViewBag is handed to the updater as a callback.
     */
    private val songCrewUpdater: SongCrewUpdater by lazy {
        SongCrewUpdater(context, source::addToOnDestroyViewBag)
    }

    override fun adjustLayout(view: View?) {
        view?.findViewById<DisabledScrollView>(R.id.mediaDetails_backgroundImage)
            ?.visibility = View.VISIBLE
    }

    override fun addLinkSongClickHandler(song: MediaEntity?, songInfo: () -> SongInfo?, session: Session?, artist: User?) {
        view?.findViewById<HexagonImageView>(R.id.mediaDetails_linkCrew)
            ?.setOnClickListener {
                // This parameter is only null-checked: the link model built below uses the class's
                // own song, not this one.
                if (song == null) return@setOnClickListener
                val linkedCrews = songInfo()?.linkedCrews

                // With no linked crews yet, goes straight to choosing one; otherwise offers the
                // updater's options, which can open the crew page or fall back to the same choice
                // dialog.
                if (linkedCrews == null || linkedCrews.isEmpty())
                    showCrewLinkDialog()
                else {
                    songCrewUpdater.linkSongOptions(createLinkModel(), songDetailsFragment::openCrewDetailsPage, this::showCrewLinkDialog)
                        ?.apply {
                            // A null result from linkSongOptions shows nothing; with no view or
                            // context the dialog is null, disablePlayNextSong receives null, and
                            // show is skipped.
                            val dialog = view?.context?.let { ctx -> ctx.listDialog(this) }

                            this@Song
                                .source.disablePlayNextSong(dialog)

                            dialog?.show()
                        }
                }
            }
    }

    override fun updateSongLinkStatus() {
        updateLinkStatus()
    }

    // Scrolls the background image in step with the playback progress.
    override fun updateCoverArtPosition(progress: Double) {
        val mediaBackgroundImage = view
            ?.findViewById<DisabledScrollView>(R.id.mediaDetails_backgroundImage)
        // Posted so the widths are read after layout has run.
        mediaBackgroundImage?.post {
            val width = mediaBackgroundImage.getChildAt(0).width
            val scrollWidth = mediaBackgroundImage.width
            // The scroll range is the child's width minus the visible width, scaled by progress: a
            // 1500 px image in a 1000 px view at progress 0.4 scrolls to 200 px, while 0 keeps the
            // left edge and 1 reaches the right edge.
            val scrollPx = ((width - scrollWidth) * progress).toInt()
            mediaBackgroundImage.smoothScrollTo(scrollPx, 0)
        }
    }

    internal fun showCrewLinkDialog() {
        // Without a context no dialog opens. The dialog lists the artist's crews, preselects the
        // crew found as linked in the current song info, and reports the choice to linkSong.
        context?.let { ctx ->
            ctx.singleChoiceDialog(songCrewUpdater.crewItems(ctx, source.artistInfo).toList(), this::linkSong, songCrewUpdater.findLinkedCrew(songDetailsFragment.songInfo, source.artistInfo))
                .apply {
                    source.disablePlayNextSong(this)
                    show()
                }
        }
    }

    private fun linkSong(selected: List<Boolean>) =
        songCrewUpdater.linkSong(selected, createLinkModel())

    /**
     * Views are looked up on each call, so when the view is gone they are null in the model.
     */
    private fun createLinkModel() = SongCrewUpdater.Model(
        source.sessionProvider?.session,
        source.artistInfo,
        song,
        songDetailsFragment.songInfo,
        view?.findViewById<HexagonImageView>(R.id.mediaDetails_linkCrew),
        view?.findViewById<ImageView>(R.id.mediaDetails_linkCrewPlus),
        view?.findViewById<ConstraintLayout>(R.id.mediaDetails_linkCrewLayout)
    )

    private fun updateLinkStatus() {
        songCrewUpdater.updateSongLinkStatus(createLinkModel())
    }
}
