/*
 * Lets the user choose where the selected song should start before it is used, with a playback
 * preview. When the view model's selected song arrives, the song's file is loaded into a
 * PlaybackHandler and its cover and titles are shown. The handler then calls onDuration to reveal
 * the play button and total length, and reports its state through playerState. Seek bar moves set
 * startTime and seek the player there. Both the play button and the Done button read startTime,
 * and the play button also reads isPlaying, which only the playerState observer writes.
 */
package net.welvedor.loudly.uploads.ui.songselect

import android.os.Bundle
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import android.widget.SeekBar
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.dravalor.android.js.navigation.StackNavigationItem
import com.dravalor.android.js.navigation.StackNavigationItemProvider
import com.dravalor.android.js.ui.RoundedCornersImageView
import com.dravalor.android.js.utility.asOptional

import java.util.concurrent.TimeUnit

import javax.inject.Inject

import net.welvedor.loudly.di.Injectable
import net.welvedor.loudly.mediaplayer.model.SongMediaModel
import net.welvedor.loudly.ui.extensions.moveBackIfPossible
import net.welvedor.loudly.ui.navigation.getStackNavigator
import net.welvedor.loudly.uploads.R
import net.welvedor.loudly.uploads.ui.upload.PlaybackHandler
import net.welvedor.loudly.uploads.ui.upload.PlayerState
import net.welvedor.loudly.uploads.viewmodel.SelectSongListViewModel

class TrimSongFragment : Fragment(), Injectable, StackNavigationItemProvider {

    @Inject
    lateinit var selectSongsListViewModel: SelectSongListViewModel

    private val stackNavigationItem = StackNavigationItem()

    override fun getStackNavigationItem() = stackNavigationItem

    private val playbackHandler by lazy { PlaybackHandler() }
    /**
     * Mirrors the last state the handler reported, not the last click, so the play button toggles
     * against what the player is actually doing.
     */
    private var isPlaying = false
    /**
     * Trim start in milliseconds. It stays 0 until the seek bar moves, so pressing Done without
     * seeking passes 0.
     */
    private var startTime: Long = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_trim_track, container, false)
        // Takes the inflater rather than the view because the toolbar is a separate layout handed
        // to the navigation item. At this point requireView() would still fail.
        initLayout(inflater)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        stackNavigationItem.title.onNext(getString(R.string.select_track).asOptional())
        requireView().findViewById<TextView>(R.id.trimSong_currentPlaybackTime).text = timeElapsedFormat(0)

        // Each emission re-runs initTrack with the new song, reloading the player, cover and
        // titles.
        selectSongsListViewModel.selectedSong.observe(viewLifecycleOwner, Observer { song ->
            initTrack(view, song)
        })

        requireView().findViewById<AppCompatImageView>(R.id.trimSong_playButton).setOnClickListener {
            // Seeking before toggling makes every press resume from the trim point rather than
            // from wherever playback stopped.
            playbackHandler.seekTo(startTime)
            playbackHandler.updatePlayState(!isPlaying)
        }
        initSeekListener()
    }

    override fun onResume() {
        super.onResume()
        playbackHandler.updatePlaybackState(view, true)
    }

    override fun onPause() {
        super.onPause()
        playbackHandler.updatePlaybackState(view, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the player along with the view, matching initPlaybackHandler, which binds it to
        // the view lifecycle.
        playbackHandler.cleanUp()
    }

    private fun initLayout(inflater: LayoutInflater) {
        val customToolbar = inflater.inflate(R.layout.trim_track_toolbar, null)
        stackNavigationItem.navigationIconVisibility.onNext(false.asOptional())
        stackNavigationItem.toolbarLayout.onNext(customToolbar.asOptional())
        initToolbar(customToolbar)
    }

    private fun initToolbar(toolbarView: View) {
        toolbarView.findViewById<AppCompatImageView>(R.id.trimSong_closeModal).setOnClickListener {
            moveBackIfPossible()
        }
        toolbarView.findViewById<Button>(R.id.trimSong_done)?.setOnClickListener {
            // The trim offset is handed over before navigating, so the view model has it whichever
            // branch runs.
            selectSongsListViewModel.onTrimmedSongReady(startTime)
            if (selectSongsListViewModel.showRecommendedOverlay) {
                getStackNavigator()?.pushFragment(RecommendedHeadphonesFragment())
                // Clearing the flag makes the headphones screen appear only on the first Done
                // while the view model keeps the flag false.
                selectSongsListViewModel.showRecommendedOverlay = false
            } else {
                getStackNavigator()?.clearNavigationStack()
            }
        }
    }

    private fun initTrack(view: View, song: SongMediaModel) {
        initPlaybackHandler(song.fileUrl, view)
        loadThumbnail(song.thumbnailUrl)
        requireView().findViewById<TextView>(R.id.trimSong_artistName).text = song.artist.artistName
        requireView().findViewById<TextView>(R.id.trimSong_trackTitle).text = song.name
    }

    private fun initPlaybackHandler(filePath: String, view: View) {
        // onDuration is passed as a callback and runs once the player knows the track length.
        playbackHandler.initPlayer(filePath, view.context, true, ::onDuration)
        // Observing with viewLifecycleOwner removes this observer when the view is destroyed.
        playbackHandler.playerState.observe(viewLifecycleOwner, Observer { handlePlayerState(it) })
    }

    private fun loadThumbnail(thumbnailUrl: String) {
        val cover: RoundedCornersImageView = requireView().findViewById(R.id.trimSong_cover)

        Glide
            .with(cover.context)
            .load(thumbnailUrl)
            .placeholder(R.drawable.ic_song_image_default_square)
            .transition(DrawableTransitionOptions.withCrossFade())
            .into(requireView().findViewById<RoundedCornersImageView>(R.id.trimSong_cover))
    }

    private fun onDuration(duration: Long) {
        // Swaps the loading indicator for the play button once a duration is known.
        requireView().findViewById<ProgressBar>(R.id.trimSong_progressBar).visibility = View.GONE
        requireView().findViewById<AppCompatImageView>(R.id.trimSong_playButton).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.trimSong_totalPlaybackTime).text = timeElapsedFormat(duration)
    }

    private fun handlePlayerState(playerState: PlayerState) {
        // Only PlayerState.PLAY counts as playing. The selected flag lets the button's drawable
        // reflect this.
        isPlaying = playerState == PlayerState.PLAY
        requireView().findViewById<AppCompatImageView>(R.id.trimSong_playButton).isSelected = isPlaying
    }

    private fun initSeekListener() {
        requireView().findViewById<SeekBar>(R.id.trimSong_seekBar).setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Map the seek bar position onto the track duration to get the trim start
                val progressPercentage = progress.toFloat() / (seekBar?.max?.toFloat() ?: 1000f)
                // For example, progress 250 on a max of 1000 with a 200000 ms track gives 0.25 and
                // a startTime of 50000, shown as 00:50. If no duration is known yet, startTime
                // falls back to 0.
                startTime = playbackHandler.duration?.times(progressPercentage)?.toLong() ?: 0
                // Runs for programmatic changes too, because fromUser is not checked.
                playbackHandler.seekTo(startTime)
                requireView().findViewById<TextView>(R.id.trimSong_currentPlaybackTime).text = timeElapsedFormat(startTime)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
            }
        })
    }
}

/**
 * Milliseconds are truncated to whole seconds before formatting, so 65999 ms shows as 01:05.
 */
private fun timeElapsedFormat(time: Long): String {
    return DateUtils.formatElapsedTime(TimeUnit.MILLISECONDS.toSeconds(time))
}
