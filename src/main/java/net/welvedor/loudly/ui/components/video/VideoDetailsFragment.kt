/*
 * Shows a video media entity on top of the shared media details screen. Once the view exists it
 * subscribes to buffering progress, disables controls for previews, mutes muted entities, attaches
 * a linked-song presenter and rearranges the header. Video playback on the display variant starts
 * at most once per appearance: when buffering reaches 1.0 while the fragment is visible, or at
 * once for a preview. The overflow menu offers delete for the user's own media and follow plus
 * report for anyone else's.
 */
package net.welvedor.loudly.ui.components.video

import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet

import com.dravalor.android.js.extensions.DialogAction
import com.dravalor.android.js.extensions.disable
import com.dravalor.android.js.extensions.disableChildViews
import com.dravalor.android.js.extensions.jsWhite
import com.dravalor.android.js.mucoarena.entity.AudioMutableMedia
import com.dravalor.android.js.mucoarena.entity.MediaEntity
import com.dravalor.android.js.mucoarena.entity.Preview
import com.dravalor.android.js.mucoarena.entity.Song
import com.dravalor.android.js.mucoarena.entity.Video
import com.dravalor.android.js.navigation.modalPresenter

import io.reactivex.Single

import net.welvedor.interactions.Violation
import net.welvedor.loudly.R
import net.welvedor.loudly.jamui.proceeding.Configuration
import net.welvedor.loudly.jamui.proceeding.JustProceeding
import net.welvedor.loudly.jamui.proceeding.asData
import net.welvedor.loudly.services.Services
import net.welvedor.loudly.specification.ArenaMediaPlayback
import net.welvedor.loudly.ui.components.media.MediaDetailsContainerFragment
import net.welvedor.loudly.ui.components.media.MediaDetailsFragment
import net.welvedor.loudly.ui.components.report.ReportFormFragment
import net.welvedor.loudly.ui.extensions.setMargins
import net.welvedor.loudly.ui.extensions.setVisibility
import net.welvedor.loudly.ui.helpers.MoreOptionsMediator
import net.welvedor.loudly.ui.navigation.showAlwaysModalPushToStack

/**
 * [MediaDetailsFragment]
 *
 * Representation of a [Video] piece of media
 */
class VideoDetailsFragment : MediaDetailsFragment() {

    companion object {

        /**
         * Creates the fragment and stores init as the view model factory's creator, so
         * `VideoDetailsFragment { viewModel }` returns a configured instance.
         */
        operator fun invoke(init: () -> MediaDetailsFragment.ViewModel) =
                VideoDetailsFragment().apply { viewModelFactory.makeViewModel = init }
    }

    /**
     * Gate for initVideoPlayback. It is true from creation and on each appearance, and it is
     * cleared on disappearance and after playback starts.
     */
    private var shouldInitVideoPlayback = true

    /**
     * Reports point at the entity's identifier with the WebUpload entity type.
     */
    override fun getReportType() =
        ReportFormFragment.ReportType(mediaEntity.identifier, Violation.EntityType.WebUpload)

    override fun onFragmentAppear() {
        super.onFragmentAppear()
        shouldInitVideoPlayback = true
    }

    override fun onFragmentDisappear() {
        super.onFragmentDisappear()
        shouldInitVideoPlayback = false
    }

    /**
     * The subscription is added before the preview adjustment. For a preview, the direct start
     * clears the gate, so a later 1.0 buffering emission does not start playback again.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        addPlaybackSubscriptions()
        adjustMediaDetailsForPreview()

        (mediaEntity as? AudioMutableMedia)
            ?.let { if (it.isMuted) playback.requestPlaybackCommand(ArenaMediaPlayback.PlaybackCommand.MUTE) }

        setupLinkedSongObserving()
        adjustUIForVideo(view)
    }

    private fun adjustUIForVideo(view: View) {
        view.findViewById<TextView>(R.id.mediaDetails_title)?.setVisibility(false)
        val constraintSet = ConstraintSet()
        // Copies the header layout's current constraints so only the artist-name anchors below
        // change.
        constraintSet.clone(view.findViewById<ConstraintLayout>(R.id.mediaDetails_topLayout))

        // Pinning both the top and the bottom of the artist name to the type icon centres the name
        // vertically on the icon.
        constraintSet.connect(
            R.id.mediaDetails_artistName,
            ConstraintSet.TOP,
            R.id.mediaDetails_mediaTypeIcon,
            ConstraintSet.TOP
        )

        constraintSet.connect(
            R.id.mediaDetails_artistName,
            ConstraintSet.BOTTOM,
            R.id.mediaDetails_mediaTypeIcon,
            ConstraintSet.BOTTOM
        )

        // The connections take effect only once the set is applied back to the layout.
        constraintSet.applyTo(view.findViewById<ConstraintLayout>(R.id.mediaDetails_topLayout))

        val artistNameText = view.findViewById<TextView>(R.id.mediaDetails_artistName)

        artistNameText.setTextColor(view.context.jsWhite)
        artistNameText.setMargins(6f, 0f, 0f, 0f)

        requireView().findViewById<ImageButton>(R.id.mediaDetails_shareButton).setVisibility(false)
    }

    // Switch fragments to the actual song player
    private fun showLinkedSong(song: Song) {
        // The mini player is stopped before the modal closes. The song is loaded only in the
        // dismissal callback, so if modalPresenter is null nothing follows the stop.
        Services.shared.miniPlayer.stopPlayback(false)
        modalPresenter?.dismissModalFragment {
            val proceeding = JustProceeding(Single.just<MediaEntity>(song))
            // Wraps the song in an already-resolved proceeding and hands it to the mini player
            // with the song configuration. The container screen is then pushed to display it.
            Services.shared.miniPlayer.proceedTo(proceeding.asData(), Configuration.song, true)
            showAlwaysModalPushToStack(MediaDetailsContainerFragment())
        }
    }

    // Observe the buffering progress (0.0-1.0)
    private fun addPlaybackSubscriptions() {

        // Every progress emission is forwarded to the gate, and the subscription is disposed
        // together with the view.
        playback.bufferingProgress
            .subscribe(
                { progress: Double -> initVideoPlayback(playback, progress) }
            ).disposeOnDestroyView()
    }

    /**
     * Only Video entities get a presenter. It receives the video, the callback for switching to
     * the song, and a session lookup that resolves a song from an id and a type.
     */
    private fun setupLinkedSongObserving() {
        (mediaEntity as? Video)?.let {
            requireView()
                .findViewById<LinkedSongViewLayout>(R.id.mediaDetailsLinkedSongLayout)
                .onAttach(LinkedSongPresenter(
                    it,
                    ::showLinkedSong,
                    { id, type ->
                        session.getSongForId(id, type)
                    }
                ))
        }
    }

    private fun adjustMediaDetailsForPreview() {

        val media = mediaEntity
        // A preview disables the header controls, the title and the like button, then starts
        // playback as if fully buffered.
        if (media is Preview) {
            requireView().findViewById<ConstraintLayout>(R.id.mediaDetails_topLayout).disableChildViews()
            requireView().findViewById<TextView>(R.id.mediaDetails_title).disable()
            requireView().findViewById<ImageView>(R.id.mediaDetails_likeButton).disable()

            initVideoPlayback(playback, 1.0)
        }
    }

    /**
     * For example, progress 0.6 returns early, and 1.0 while visible starts playback and clears
     * the gate. A second 1.0 then returns early.
     */
    private fun initVideoPlayback(playback: ArenaMediaPlayback, progress: Double) {
        // configure variant here as soon as the current item is fully buffered
        if (progress != 1.0 || !shouldInitVideoPlayback) return

        shouldInitVideoPlayback = false
        mediaDisplayVariant.initVideoPlayback(playback)
    }

    override fun createMoreDialogOptions(
        optionsMediator: MoreOptionsMediator
    ): List<DialogAction?> {

        // Own media gets only a delete action, which opens a confirmation and shows it when one is
        // returned. Other media gets follow, whose state falls back to not followed when there is
        // no relation, followed by report.
        return if (isOwnMedia()) listOf(optionsMediator.delete {
            optionsMediator.deleteWithConfirmation(mediaEntity) { deleteMedia() }?.show()
        })
        else {
            val report = optionsMediator.report(mediaEntity) { openReportFragment() }
            listOf(
                MoreOptionsMediator.followAction(context,
                    userSessionRelation?.isFollowed ?: false) { toggleFollow() },
                report)
        }
    }
}
