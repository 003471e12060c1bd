/*
 * Binds a playback source to a mini player's play button, progress bar and buffering spinner. The
 * constructor subscribes to three playback streams and gathers them in one CompositeDisposable, so
 * a single dispose call ends all of them. Progress is scaled onto the bar, the playing state
 * decides which command the button sends next and which icon it shows, and the loading state swaps
 * the button for the spinner. The caller gets an updater from bind and must dispose it once the
 * views go away.
 */
package net.welvedor.loudly.ui.components.miniplayer

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar

import androidx.core.content.ContextCompat

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo

import net.welvedor.loudly.R
import net.welvedor.loudly.specification.ArenaMediaPlayback

internal class MiniPlayerPlaybackUpdater(private val playback: ArenaMediaPlayback,
                                private val playButton: ImageView,
                                private val progressBar: ProgressBar,
                                private val bufferingBar: ProgressBar) : Disposable {

    companion object {

        /**
         * Scale applied to the playback's progress fraction: 0.25 becomes bar progress 250.
         */
        private const val MAX_PROGRESS = 1000
    }

    private val playbackSubscriptions = CompositeDisposable()

    /**
     * Command sent on the next click. The setter keeps the icon in step, but the initializer skips
     * the setter, so the icon first changes when isPlaying emits.
     */
    private var playButtonCommand = ArenaMediaPlayback.PlaybackCommand.PLAY
        set(value) {
            field = value
            playButton.setIcon(field)
        }

    init {

        playback.progress
                .subscribe(this::updateProgress)
                .addTo(playbackSubscriptions)

        // Equal repeated values are dropped, so the icon is not reset on every emission.
        playback.isPlaying
                .distinctUntilChanged()
                .subscribe(this::updateIsPlaying)
                .addTo(playbackSubscriptions)

        playback.isLoading
                .distinctUntilChanged()
                .subscribe(this::toggleBufferingBarVisibility)
                .addTo(playbackSubscriptions)

        // Sends whatever command is current, so while playing a click sends STOP.
        playButton.setOnClickListener {
            playback.requestPlaybackCommand(playButtonCommand)
        }
    }

    private fun updateProgress(progress: Double) {
        // post queues the update on the view's message queue, so progress emitted off the main
        // thread is still applied there.
        progressBar.post {
            // toInt truncates: 0.2346 gives 234.
            progressBar.progress = (progress * MAX_PROGRESS).toInt()
        }
    }

    private fun updateIsPlaying(isPlaying: Boolean) {
        playButtonCommand = if (isPlaying) ArenaMediaPlayback.PlaybackCommand.STOP else ArenaMediaPlayback.PlaybackCommand.PLAY
    }

    private fun toggleBufferingBarVisibility(isLoading: Boolean) {
        if (!isLoading) {
            bufferingBar.visibility = View.GONE
            playButton.visibility = View.VISIBLE
        } else {
            bufferingBar.visibility = View.VISIBLE
            // INVISIBLE keeps the button's layout space while the spinner shows, whereas the
            // spinner itself is GONE when idle.
            playButton.visibility = View.INVISIBLE
        }
    }

    override fun isDisposed(): Boolean {
        return playbackSubscriptions.isDisposed
    }

    override fun dispose() {
        playbackSubscriptions.dispose()
    }
}

internal fun ArenaMediaPlayback.bind(playButton: ImageView,
                                     progressBar: ProgressBar,
                                     bufferingBar: ProgressBar): MiniPlayerPlaybackUpdater {
    return MiniPlayerPlaybackUpdater(
            this,
            playButton,
            progressBar,
            bufferingBar)
}

/**
 * Only PLAY and STOP get a drawable; any other command leaves the current icon unchanged.
 */
private fun ImageView.setIcon(command: ArenaMediaPlayback.PlaybackCommand) {
    when (command) {
        ArenaMediaPlayback.PlaybackCommand.PLAY, ArenaMediaPlayback.PlaybackCommand.STOP -> {
            setImageDrawable(ContextCompat.getDrawable(context, iconId(command)))
        }
        else -> {}
    }
}

private fun iconId(command: ArenaMediaPlayback.PlaybackCommand): Int {
    return when (command) {
        ArenaMediaPlayback.PlaybackCommand.PLAY -> R.drawable.ic_play_arrow_white
        ArenaMediaPlayback.PlaybackCommand.STOP -> R.drawable.ic_pause_white
        else -> 0
    }
}
