/*
 * Extends the media details page for songs. It keeps the song info from the song's stream and uses
 * it to redraw the cover, to update the link status and to serve the link and share actions. It
 * also supplies the song's report type and its list of more options. Instances come from invoke,
 * which sets the view model factory before the view model is read.
 */
package net.welvedor.loudly.ui.components.song

import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView

import com.dravalor.android.js.extensions.DialogAction
import com.dravalor.android.js.mucoarena.entity.MediaType
import com.dravalor.android.js.mucoarena.entity.Song
import com.dravalor.android.js.mucoarena.entity.SongInfo

import io.reactivex.android.schedulers.AndroidSchedulers

import net.welvedor.interactions.Violation
import net.welvedor.loudly.R
import net.welvedor.loudly.ui.components.media.MediaDetailsFragment
import net.welvedor.loudly.ui.components.media.discover_card.share.DiscoverCardShareViewItem
import net.welvedor.loudly.ui.components.report.ReportFormFragment
import net.welvedor.loudly.ui.components.share.SongShareModel
import net.welvedor.loudly.ui.extensions.fallbackName
import net.welvedor.loudly.ui.extensions.loadImageWithPlaceholder
import net.welvedor.loudly.ui.helpers.MoreOptionsMediator

/**
 * [MediaDetailsFragment]
 *
 * Representation of a [Song] piece of media: its cover, crew link, sharing and song options.
 */
class SongDetailsFragment : MediaDetailsFragment() {

    companion object {

        /**
         * The view model lambda is set before anything reads viewModel.
         */
        operator fun invoke(init: () -> MediaDetailsFragment.ViewModel) =
                SongDetailsFragment().apply { viewModelFactory.makeViewModel = init }
    }

    /**
     * The cast throws ClassCastException if the view model holds any other media type.
     */
    private val song: Song
        get() = mediaEntity as Song

    /**
     * Null until the song info stream emits; the share dialog then falls back to an empty SEO
     * name, and the crew link does nothing.
     */
    var songInfo: SongInfo? = null
        private set

    /**
     * Web upload songs are reported as WebUpload; every other variant is reported as Song.
     */
    override fun getReportType() = ReportFormFragment.ReportType(
        song.identifier,
        if (song.variant() == MediaType.WEB_UPLOAD_SONG) Violation.EntityType.WebUpload else Violation.EntityType.Song
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The base setup runs first, because the display variant and the session used below come
        // from it.
        super.onViewCreated(view, savedInstanceState)

        song.onInfo
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                songInfo = it
                updateCoverImage(it)
                mediaDisplayVariant.updateSongLinkStatus()
            }.disposeOnDestroyView()

        // Song info is passed as a lambda, so the handler reads the latest value at click time
        // rather than the null one present now.
        mediaDisplayVariant.addLinkSongClickHandler(song, { songInfo }, session, song.artist)
        view.findViewById<ImageButton>(R.id.mediaDetails_shareButton)?.setOnClickListener { showShareDialog() }
        view.findViewById<DiscoverCardShareViewItem>(R.id.discoverCard_share)?.onAttach(song)
    }

    private fun updateCoverImage(info: SongInfo) {
        loadImageWithPlaceholder(
            info.mediaInfo.thumbnailUrl,
            info.coverImageDisplayVariant.fallbackName(),
            view?.findViewById<ImageView>(R.id.mediaDetails_coverImage)
        )
    }

    /**
     * Opens the first crew the song is linked to.
     */
    fun openCrewDetailsPage() {
        // The first linked crew's identifier must parse as an Int, so "42" opens crew 42. A
        // missing crew or an id that is not a number does nothing, and playback is not stopped.
        val crewId = songInfo?.linkedCrews?.firstOrNull()?.identifier?.toIntOrNull() ?: return
        delegate?.mediaDetailsRequestStopPlaybackIfNeeded(this)
        showCrewDetail(crewId)
    }

    private fun showShareDialog() {
        // Missing info falls back to empty strings, so sharing works before the info has arrived.
        val share = SongShareModel(song.identifier, songInfo?.seoName ?: "", artistInfo?.name ?: "")
        // When the mediator returns no share dialog, nothing happens. Otherwise the next media
        // action is blocked after show, as long as the dialog is open.
        MoreOptionsMediator(context, session).shareDialog(share)?.apply {
            show()
            disablePlayNextSong(dialog)
        }
    }

    override fun createMoreDialogOptions(optionsMediator: MoreOptionsMediator): List<DialogAction?> {
        val share = optionsMediator.shareTrack { showShareDialog() }
        val delete = optionsMediator.delete {
            optionsMediator.deleteWithConfirmation(song) { deleteMedia() }?.show()
        }
        // The follow label is built from isFollowed, which counts as not followed until the artist
        // relation arrives.
        val follow = MoreOptionsMediator.followAction(context, userSessionRelation?.isFollowed ?: false) { toggleFollow() }
        // Follow goes through actionIfNotOwner and delete through actionIfOwner; the list type
        // allows null entries.
        return listOf(
            share,
            optionsMediator.actionIfNotOwner(song, follow),
            optionsMediator.actionIfOwner(song, delete),
            optionsMediator.report(song) { openReportFragment() }
        )
    }
}
