/*
 * Shows the linked-song slot of an upload screen and plays the chosen track through an
 * OffsetPlayer. A tap on the cover opens song selection when the slot is empty, or a remove/change
 * dialog when it is filled. The chosen track comes back through the injected
 * SelectSongListViewModel, which starts playback and hands the song to the UploadMediaViewModel
 * shared with the parent fragment. That view model's linked-song state redraws the slot, and its
 * player state plays, pauses or stops the player. Only one player is kept at a time, and it is
 * released on removal, replacement and destroy.
 */
package net.welvedor.loudly.ui.components.linkedsong

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.dravalor.android.js.extensions.DialogAction
import com.dravalor.android.js.extensions.DialogItem
import com.dravalor.android.js.extensions.listDialog
import com.dravalor.android.js.ui.RoundedCornersImageView
import javax.inject.Inject
import net.welvedor.loudly.R
import net.welvedor.loudly.analyticstracking.components.Funnel
import net.welvedor.loudly.analyticstracking.components.beginFunnel
import net.welvedor.loudly.analyticstracking.ui.analytics
import net.welvedor.loudly.di.Injectable
import net.welvedor.loudly.ui.components.recorder.OffsetPlayer
import net.welvedor.loudly.ui.extensions.loadImageWithPlaceholder
import net.welvedor.loudly.ui.helpers.lifecycle.LifecycleForwarder
import net.welvedor.loudly.ui.navigation.getStackNavigator
import net.welvedor.loudly.uploads.ui.songselect.SelectSongFragment
import net.welvedor.loudly.uploads.ui.upload.viewmodel.CombinedPlayerState
import net.welvedor.loudly.uploads.ui.upload.viewmodel.LinkedSongState
import net.welvedor.loudly.uploads.ui.upload.viewmodel.UploadMediaViewModel
import net.welvedor.loudly.uploads.viewmodel.SelectSongListViewModel
import net.welvedor.loudly.uploads.viewmodel.TrimmedSongData

class LinkedSongFragment : Fragment(), Injectable {
    @Inject
    lateinit var selectSongListViewModel: SelectSongListViewModel

    /**
     * Taken from the parent fragment's scope, so this fragment and its parent share one instance;
     * it is assigned only when a parent fragment exists, so the fragment must be nested in one.
     */
    private lateinit var viewModel: UploadMediaViewModel

    /**
     * Null while no track is selected, and after removal or an Empty state.
     */
    private var offsetPlayer: OffsetPlayer? = null

    /**
     * Open analytics funnel for one pick-a-track flow; null when none is open or analytics is
     * unavailable.
     */
    private var linkSongFunnel: Funnel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        parentFragment?.let {
            viewModel = ViewModelProviders.of(it).get(
                UploadMediaViewModel::class.java
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(
            R.layout.linked_song_layout,
            container,
            false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observers use the view lifecycle, so they are dropped when the view is destroyed and
        // added again when it is recreated.
        viewModel.linkedSongState.observe(viewLifecycleOwner, Observer { handleLinkedSongState(it)})
        viewModel.combinedPlayerState.observe(viewLifecycleOwner, Observer { handlePlayerCommand(it)})
        selectSongListViewModel.trimmedSong.observe(viewLifecycleOwner, Observer {
            // Removing a track sets trimmedSong to null, and that null is ignored here so removal
            // does not start a player.
            if(it != null) {
                onSelectSongReady(it)
            }
        })

        (requireView().findViewById(R.id.linkedSong_addTrackCover) as RoundedCornersImageView).setOnClickListener {
            if(viewModel.isLinkedSongEmpty()) {
                openSelectTrackFragment()
            } else {
                displayLinkSongOptions()
            }
        }
    }

    private fun openSelectTrackFragment() {
        startLinkTrackFunnel()
        val stackNavigator =
            getStackNavigator()
        stackNavigator?.pushFragment(
            SelectSongFragment()
        )
    }

    private fun displayLinkSongOptions() {
        requireContext().listDialog(listOf(
                DialogAction(DialogItem(title = getString(R.string.remove_track))) {
                    // The player is stopped and released before the reference is dropped, so a
                    // removed track does not keep sounding.
                    offsetPlayer?.stop()
                    offsetPlayer?.dispose()
                    offsetPlayer = null
                    viewModel.removeLinkedSong()
                    selectSongListViewModel.setTrimmedSong(null)
                },
                DialogAction(DialogItem(title = getString(R.string.change_track))) {
                    openSelectTrackFragment()
                }
            )
        ).show()
    }

    private fun handlePlayerCommand(playerCommand: CombinedPlayerState) {
        // Commands are ignored while no song is linked, so a stale or missing player receives
        // none.
        if(!viewModel.isLinkedSongEmpty()) {
            when (playerCommand) {
                CombinedPlayerState.PLAY -> {
                    // play() requests audio focus before playback starts.
                    offsetPlayer?.audioFocus
                    offsetPlayer?.play()
                }
                CombinedPlayerState.PAUSE -> {
                    offsetPlayer?.pause()
                }
                CombinedPlayerState.STOP -> {
                    offsetPlayer?.stop()
                }
                else -> Unit
            }
        }
    }

    private fun loadLinkSongCover(coverUrl: String?) {
        (requireView().findViewById(R.id.linkedSong_addTrackCover) as View).loadImageWithPlaceholder(
            coverUrl,
            R.drawable.song_image_default_square,
            requireView().findViewById(R.id.linkedSong_addTrackCover)
        )
        (requireView().findViewById(R.id.linkedSong_addTrackLabel) as TextView).visibility = View.INVISIBLE
        (requireView().findViewById(R.id.linkedSong_addTrackPlusIcon) as ImageView).visibility = View.INVISIBLE
    }

    private fun startLinkTrackFunnel() {
        // A funnel is begun only if none is open, so choosing "change track" again does not start
        // a second funnel before the first is ended.
        if(linkSongFunnel == null) {
            linkSongFunnel = analytics?.beginFunnel("linkTrack")
        }
    }

    override fun onPause() {
        super.onPause()
        // Playback stops whenever the fragment leaves the foreground; the player is kept so it can
        // be played again.
        offsetPlayer?.stop()
    }

    private fun handleLinkedSongState(linkedSongState: LinkedSongState) {
        when(linkedSongState) {
            is LinkedSongState.Empty -> {
                // The player is released before the reference is dropped; stopping is done by the
                // remove action and onPause.
                offsetPlayer?.dispose()
                offsetPlayer = null
                showEmptyLinkedSong()
            }
            is LinkedSongState.Linked -> {
                loadLinkSongCover(linkedSongState.thumbnailUrl)
            }
        }
    }

    private fun showEmptyLinkedSong() {
        (requireView().findViewById(R.id.linkedSong_addTrackLabel) as TextView).visibility = View.VISIBLE
        (requireView().findViewById(R.id.linkedSong_addTrackPlusIcon) as ImageView).visibility = View.VISIBLE
        (requireView().findViewById(R.id.linkedSong_addTrackCover) as RoundedCornersImageView).setImageResource(R.drawable.ic_add_track_button)
    }

    private fun onSelectSongReady(data: TrimmedSongData) {
        context?.let {
            // Any earlier player is stopped and released before it is replaced, so two tracks
            // never play at once.
            this.offsetPlayer?.stop()
            this.offsetPlayer?.dispose()
            val offsetPlayer = OffsetPlayer(
                it,
                data.fileUrl,
                data.startTime.toInt()
            )
            offsetPlayer.play()
            this.offsetPlayer = offsetPlayer
        }
        // The song is added to the shared view model even when there is no context and no player
        // was made.
        LifecycleForwarder(lifecycle) {
            viewModel.addLinkedSong(data.asLinkedSongModel(), data.thumbnailUrl)
        }
        // The funnel is ended and cleared, so the next pick begins a new funnel.
        linkSongFunnel?.end()
        linkSongFunnel = null
    }

    override fun onDestroy() {
        offsetPlayer?.dispose()
        super.onDestroy()
    }
}
