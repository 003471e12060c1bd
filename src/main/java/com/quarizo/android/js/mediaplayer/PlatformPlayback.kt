/*
 * Wraps Android's MediaPlayer as a playback backend. The factory builds one Item per source, and
 * PlatformPlayer drives the current item through `_item`, mirroring play and pause state to a
 * platform remote control. Each Item owns a single MediaPlayer, whose listeners feed readiness,
 * duration, buffering, failure and completion into the base item's state and variables.
 * Preparation runs at most once per item, only after the source has a location, and is
 * asynchronous. Playing starts a 30 ms main-thread timer that publishes progress as a fraction,
 * and pausing or finishing disposes that timer.
 */
package com.quarizo.android.js.mediaplayer

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.Build
import android.view.Surface

import com.quarizo.android.js.mediaplayer.base.BasePlayerItem

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables

import java.util.concurrent.TimeUnit

class PlatformPlayback(val context: Context, remoteControl: PlatformRemoteControl) : MediaPlayback {
    override val singleAssetPlayer: Player = PlatformPlayer(context, remoteControl)
    override val itemFactory: PlayerItemFactory = PlatformPlayerItemFactory(context)

    class PlatformPlayerItemFactory(val context: Context) : PlayerItemFactory {
        override fun createItemForSource(source: PlayerItemSource): PlayerItem {
            return Item(context, source)
        }
    }

    class Exception : java.lang.Exception("MEDIA_ERROR_UNKNOWN")

    class Item(val context: Context, source: PlayerItemSource) : BasePlayerItem(source) {
        enum class PrepareState {
            UNPREPARED,
            PREPARING,
            FINISHED
        }

        /**
         * The setter disposes the previous timer before storing the new one, so at most one
         * progress timer runs; assigning null just stops it.
         */
        private var playbackTimerHandle: Disposable? = null
            set(value) {
                field?.dispose()
                field = value
            }

        /**
         * Becomes null after finishPlayback releases it; from then on, every call made through
         * `?.` on it does nothing.
         */
        var androidPlayer: MediaPlayer? = MediaPlayer()
        /**
         * Moves from UNPREPARED to PREPARING in prepareIfNeeded, then to FINISHED on success or on
         * most errors. Only UNPREPARED allows preparation, so a prepared or failed item is never
         * prepared again.
         */
        private var prepareState = PrepareState.UNPREPARED

        init {
            androidPlayer?.setOnPreparedListener(object : MediaPlayer.OnPreparedListener {
                override fun onPrepared(mp: MediaPlayer) {
                    // The state is marked finished before transitionToReady, and the duration in
                    // milliseconds is published after it.
                    prepareState = PrepareState.FINISHED
                    isBuffering = false
                    transitionToReady()
                    totalDurationVariable.onNext(androidPlayer?.duration ?: 0)
                }
            })

            // With what equal to 0, this returns before touching prepareState. With extra equal to
            // MEDIA_ERROR_IO, the item fails with Failed. For codes (1, -110), it fails with
            // Unknown and the message "(1, -110)". For (1, 0) or (-38, 5), no transition happens,
            // but prepareState still becomes FINISHED. Returning true marks the error as handled,
            // so MediaPlayer does not go on to call the completion listener.
            androidPlayer?.setOnErrorListener { mp, what, extra -> // error -38 is not reported as a failure

                if (what == 0) {
                    return@setOnErrorListener true
                } else if (extra == MediaPlayer.MEDIA_ERROR_IO) {
                    transitionToFailed(MediaPlaybackError.Failed())
                } else if (what != -38 && extra != 0) {
                    transitionToFailed(MediaPlaybackError.Unknown("MediaPlayer failed with error codes (" + what + ", " + extra + ")"))
                }
                prepareState = PrepareState.FINISHED
                true
            }

            addBufferingUpdateListener()

            // Stops the timer and forces progress to exactly 1.0, because the last timer tick may
            // have read a position just short of the end.
            androidPlayer?.setOnCompletionListener {
                playbackTimerHandle = null
                currentPositionVariable.onNext(1.0) // playback progress is 100%
            }
        }

        override fun prepareItem() {
            prepareIfNeeded()
        }

        private fun setAudioAttributes(mediaPlayer: MediaPlayer) {
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                val audioAttributes = AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_MEDIA)
                        .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                        .build()
                mediaPlayer.setAudioAttributes(audioAttributes)
            } else {
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC)
            }
        }

        private fun addBufferingUpdateListener() {
            androidPlayer?.setOnBufferingUpdateListener { mp, percent ->
                if (currentState == PlayerItem.State.READY) {
                    // Buffering is reported only once the item is READY, and the percent is turned
                    // into a fraction capped at 1.0. For example, 45 gives 0.45.
                    currentBufferingPositionVariable.onNext(Math.min(1.0, percent.toDouble() / 100))
                }
            }
        }

        fun seekTo(progress: Int) {
            androidPlayer?.let {
                val duration = it.duration

                // progress is a percentage of the duration. For example, 25 with a 200000 ms
                // duration seeks to 50000 ms.
                val seekTime = (progress / 100.0) * duration // percentage to milliseconds

                it.seekTo(seekTime.toInt())
            }
        }

        fun prepareIfNeeded() {
            if (prepareState != PrepareState.UNPREPARED) {
                return
            }
            // Without a location yet (media info not arrived) it stays unprepared for a later call.
            if (source.location.toString().isEmpty()) {
                return
            }

            // Cleared again in the prepared listener.
            isBuffering = true

            androidPlayer?.let {
                // Audio attributes and the data source have to be set before prepareAsync. The
                // UNPREPARED guard keeps setDataSource from running twice on the same player.
                setAudioAttributes(it)
                it.setDataSource(source.location.toString())
                // Set before prepareAsync, so a repeated call during preparation returns at the
                // first check.
                prepareState = PrepareState.PREPARING
                it.prepareAsync()
            }
        }

        private fun schedulePeriodicProgressUpdate(): Disposable {
            val scheduler = AndroidSchedulers.mainThread()

            // Starts immediately and fires every 30 ms on the main thread. The returned Disposable
            // becomes playbackTimerHandle.
            return scheduler.schedulePeriodicallyDirect({ updateProgress() }, 0, 30, TimeUnit.MILLISECONDS)
        }

        private fun getPlaybackProgress(): Double {
            val duration = androidPlayer?.duration?.toDouble() ?: 0.0
            val seek = androidPlayer?.currentPosition?.toDouble() ?: 0.0
            return Math.min(1.0, seek / duration)
        }

        private fun updateProgress() {
            val duration = androidPlayer?.duration?.toDouble() ?: 0.0
            val seek = androidPlayer?.currentPosition?.toDouble() ?: 0.0
            // Position over duration. For example, 15000 ms of 60000 ms gives 0.25, and values
            // past the end are capped at 1.0.
            currentPositionVariable.onNext(Math.min(1.0, seek / duration))
        }

        fun finishPlayback() {
            // The timer is stopped before release, so no later tick reads the released player.
            playbackTimerHandle = null
            androidPlayer?.release()
            androidPlayer = null
        }

        override var isPlaying: Boolean
            get() = androidPlayer?.isPlaying ?: false
            set(value) {
                // Prevents a second start or pause and keeps a duplicate timer from being created.
                if (isPlaying == value) {
                    return
                }

                // Playing yields a fresh timer. Pausing yields null, which the property setter
                // turns into disposing the running timer.
                val timerHandle = if (value) {
                    androidPlayer?.run { start() }
                    schedulePeriodicProgressUpdate()
                } else {
                    androidPlayer?.run { pause() }
                    null
                }

                playbackTimerHandle = timerHandle
            }

        override fun play() {
            isPlaying = true
        }

        override fun pause() {
            isPlaying = false
        }

        /**
         * Passing null detaches the current surface.
         */
        fun setDisplay(holder: Surface?) {
            androidPlayer?.setSurface(holder)
        }

        fun adjustAudioVolume(shouldMute: Boolean) {
            if (shouldMute) {
                androidPlayer?.setVolume(0f, 0f)
            } else {
                androidPlayer?.setVolume(1f, 1f)
            }
        }
    }

    class PlatformPlayer(val context: Context, private val platformRemoteControl: PlatformRemoteControl) : AudioFocusPlayer<PlatformPlayback.Item>(context), RemoteControlDelegate {
        override var delegate: Player.PlayerDelegate? = null

        private var previousNextStatus = false

        /**
         * Returns the remote control only for Song items. For any other media type, or with no
         * item, reading this property unbinds the service and yields null, so every caller below
         * skips remote updates.
         */
        private val remoteControl: PlatformRemoteControl?
            get() {
                val item = _item.value?.unwrapped
                val source = item?.source
                val mediaType = source?.mediaType

                return if (mediaType == MediaType.Song) {
                    platformRemoteControl
                } else {
                    platformRemoteControl.unbindServiceIfNeeded()
                    null
                }
            }

        /**
         * For songs, this hands the item's info to the remote control, registers this player as
         * its delegate and starts the service before preparing. The empty Disposable leaves
         * nothing to cancel.
         */
        override fun prepareItem(item: Item): Disposable {
            remoteControl?.run {
                playItemInfo = item.source.playItemInfo
                delegate = this@PlatformPlayer
                initService()
            }

            item.prepareIfNeeded()

            return Disposables.empty()
        }

        override fun seekTo(progress: Int) {
            _item.value?.unwrapped?.seekTo(progress)
        }

        override fun mute() {
            _item.value?.unwrapped?.adjustAudioVolume(true)
        }

        override fun unmute() {
            _item.value?.unwrapped?.adjustAudioVolume(false)
        }

        override fun playItem(item: Item) {
            super.playItem(item)

            // Reports the playing state after the base class acts, together with the last stored
            // previous/next flag.
            remoteControl?.updatePlayerStatus(true, previousNextStatus)
        }

        override fun pauseItem(item: Item) {
            super.pauseItem(item)

            remoteControl?.updatePlayerStatus(false, previousNextStatus)
        }

        /**
         * A toggle coming from the remote control flips play and pause through the base player.
         */
        override fun remoteControlOnToggle(_remoteControl: RemoteControl) {
            toggle()
        }

        /**
         * Does nothing if no delegate is set.
         */
        override fun requestNextSong() {
            delegate?.requestPlayNextMedia()
        }

        override fun requestPreviousSong() {
            delegate?.requestPlayPreviousMedia()
        }

        override fun finishPlayback() {
            _item.value?.unwrapped?.finishPlayback()
        }

        /**
         * The flag is stored so that later play and pause updates resend it. The current playing
         * state is sent along with it.
         */
        override fun disableNextPrevious(disable: Boolean) {
            val currentlyPlaying = _item.value?.unwrapped?.isPlaying ?: false
            previousNextStatus = disable

            remoteControl?.updatePlayerStatus(currentlyPlaying, previousNextStatus)
        }

        override fun dismissRemoteControl() {
            remoteControl?.unbindRemoteControlService()
        }

        override val isPlaying: Boolean
            get() = _item.value?.unwrapped?.isPlaying ?: false

        override fun setDisplay(holder: Surface?) {
            _item.value?.unwrapped?.setDisplay(holder)
        }
    }
}
