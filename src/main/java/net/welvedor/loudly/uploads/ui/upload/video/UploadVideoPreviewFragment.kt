/*
 * Shows a preview of a video chosen for upload, using an UploadMediaViewModel that belongs to the
 * parent fragment. Once the view exists, it adds a linked-song fragment, starts playback through
 * PlaybackHandler, and passes duration, video size and play state to the view model. Mute state
 * goes one way: the toggle writes to the view model, and the view model's observer updates the
 * button and the sound. Playback needs the view to exist, and when the view is destroyed the
 * linked-song fragment is removed and the handler is cleaned up.
 */
package net.welvedor.loudly.uploads.ui.upload.video

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.LinearLayout

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.ui.DefaultTimeBar
import com.google.android.exoplayer2.ui.PlayerView
import com.dravalor.android.js.extensions.setVisibility

import javax.inject.Inject

import net.welvedor.loudly.di.Injectable
import net.welvedor.loudly.ui.helpers.argument
import net.welvedor.loudly.uploads.R
import net.welvedor.loudly.uploads.ui.upload.PlaybackHandler
import net.welvedor.loudly.uploads.ui.upload.PlayerState
import net.welvedor.loudly.uploads.ui.upload.viewmodel.CombinedPlayerState
import net.welvedor.loudly.uploads.ui.upload.viewmodel.UploadMediaViewModel

class UploadVideoPreviewFragment : Fragment(), Injectable {
    private lateinit var viewModel: UploadMediaViewModel
    @Inject
    lateinit var linkedSongFragmentCreator: LinkedSongFragmentCreator
    private val playbackHandler: PlaybackHandler by lazy { PlaybackHandler() }
    internal var videoPath by argument<String>()

    companion object {
        // The path must be set here before the fragment is attached, because onViewCreated reads
        // it to start playback.
        fun newInstance(videoPath: String): UploadVideoPreviewFragment {
            val fragment = UploadVideoPreviewFragment()
            fragment.videoPath = videoPath
            return fragment
        }
        private const val LINKED_SONG_FRAGMENT_TAG = "linkedSongFragment"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view model is assigned only when the fragment has a parent; without one, the
        // observers in onViewCreated hit an uninitialised lateinit and throw.
        if (parentFragment != null) {
            viewModel = ViewModelProviders.of(parentFragment!!).get(UploadMediaViewModel::class.java)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_upload_video_preview, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The tag check stops a second linked-song fragment from being added when the view is
        // created again while the first is still present.
        fragmentManager?.addIfNeededLazy(R.id.videoPreview_linkedSong, { linkedSongFragmentCreator.build() }, LINKED_SONG_FRAGMENT_TAG)
        context?.let { startVideoPlayback(videoPath, it) }

        playbackHandler.playerState.observe(viewLifecycleOwner, Observer {
            handlePlayerState(it)
        })

        // This observer is tied to viewLifecycleOwner, so requireView() inside it never runs
        // after onDestroyView.
        viewModel.audioIsMuted.observe(viewLifecycleOwner, Observer { muted ->
            requireView().findViewById<ImageButton>(R.id.videoPreview_audioToggle).isSelected = muted
            playbackHandler.adjustSound(muted)
        })

        requireView().findViewById<ImageButton>(R.id.videoPreview_audioToggle).setOnClickListener {
            // The button is flipped here and the new value is sent to the view model; for example,
            // unselected becomes selected and setAudioMuted(true) is called, and the observer then
            // sets the same state and adjusts the sound.
            val isSelected = it.isSelected
            it.isSelected = !isSelected
            viewModel.setAudioMuted(!isSelected)
        }
        requireView().findViewById<Button>(R.id.videoPreview_continue).setOnClickListener {
            viewModel.onNextItemButtonPressed()
        }
    }

    private fun handlePlayerState(playerState: PlayerState){
        // Each player state maps one-to-one onto the combined state with the same name.
        when (playerState) {
            PlayerState.PLAY -> viewModel.refreshCombinedPlayerState(CombinedPlayerState.PLAY)
            PlayerState.PAUSE -> viewModel.refreshCombinedPlayerState(CombinedPlayerState.PAUSE)
            PlayerState.STOP -> {
                viewModel.refreshCombinedPlayerState(CombinedPlayerState.STOP)
            }
        }
    }

    private fun startVideoPlayback(videoPath: String, context: Context) {
        // This runs from onViewCreated, so the requireView calls below succeed; the callbacks
        // route duration, player setup and video size back into this fragment and the view model.
        playbackHandler.initPlayer(videoPath, context, isAdded, this::onDuration, this::configurePlayer, { width, height -> viewModel.setVideoSize(width, height) })
        // Hide the player's progress bar and time display
        requireView().findViewById<PlayerView>(R.id.videoPreview_playerView).findViewById<DefaultTimeBar>(R.id.exo_progress)?.setVisibility(false)
        requireView().findViewById<PlayerView>(R.id.videoPreview_playerView).findViewById<LinearLayout>(R.id.exo_playback_progress_time)?.setVisibility(false)
    }

    private fun configurePlayer(exoPlayer: ExoPlayer) {
        // This is called back by the handler and uses requireView, so it only works while the
        // fragment's view exists.
        val playerView = requireView().findViewById<PlayerView>(R.id.videoPreview_playerView)
        playerView.player = exoPlayer
    }
    private fun onDuration(duration: Long){
        // The duration is stored on the shared model, so the parent can read it through the same
        // view model.
        viewModel.model.duration = duration
    }

    override fun onPause() {
        super.onPause()
        // Passes false along with the current view, which can be null, each time the fragment
        // pauses.
        playbackHandler.updatePlaybackState(view, false)
    }

    override fun onDestroyView() {
        fragmentManager?.let {
            // commitAllowingStateLoss is used because state may already be saved by the time the
            // view is torn down; the removal also lets the next onViewCreated add a fresh
            // fragment.
            it.findFragmentByTag(LINKED_SONG_FRAGMENT_TAG)?.let { fragment ->
                it.beginTransaction().remove(fragment).commitAllowingStateLoss()
            }
        }
        super.onDestroyView()
        // The handler is cleaned up only after the superclass has torn down the view.
        playbackHandler.cleanUp()
    }
}
