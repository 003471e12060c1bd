/*
 * Plays a chain of proceedings one at a time, where each proceeding gives its media through a
 * Single. Assigning the current proceeding data loads that media and hands it to the
 * ArenaMediaPlayback, then listens to its progress. When progress reaches 1.0 the player moves on
 * by itself, either shallow or deep as the configuration says, while next and previous requests
 * from the player move shallowly. Observers hear about each change of current item and of UI
 * visibility. Playback can be cached and stopped, then restored later; the seek and play or stop
 * step waits until an observer is next added.
 */
package net.welvedor.loudly.ui.components.miniplayer

import android.os.Handler
import android.os.Looper

import com.dravalor.android.js.mucoarena.entity.InteractiveMedia
import com.dravalor.android.js.mucoarena.entity.MediaEntity
import com.dravalor.android.js.mucoarena.session.Session
import com.quarizo.android.js.mediaplayer.MediaPlayback
import com.quarizo.android.js.mediaplayer.Player

import io.reactivex.Single
import io.reactivex.SingleObserver
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy

import net.welvedor.loudly.jamui.proceeding.AutoProceedingMode
import net.welvedor.loudly.jamui.proceeding.Configuration
import net.welvedor.loudly.jamui.proceeding.Proceeding
import net.welvedor.loudly.jamui.proceeding.ProceedingData
import net.welvedor.loudly.jamui.proceeding.ProceedingDirection
import net.welvedor.loudly.jamui.proceeding.ProceedingStorage
import net.welvedor.loudly.jamui.proceeding.direction
import net.welvedor.loudly.specification.ArenaMediaPlayback

class MiniPlayer constructor(mediaPlayback: MediaPlayback) : ProceedingStorage<Single<MediaEntity>> {
    val playback = ArenaMediaPlayback()
    val player: Player = mediaPlayback.singleAssetPlayer
    /**
     * Set by cacheCurrentPlayback and cleared by restorePlaybackPlaybackFromCache, so a saved
     * state is restored at most once.
     */
    private var cache: Cache? = null
    var delegate: Delegate? = null
    var session: Session? = null

    val lastProgress: Double
        get() = autoProceedOnProgress.lastProgress

    var disableNextMediaAction: Boolean
        get() = autoProceedOnProgress.disableNextMediaAction
        set(value) {
            autoProceedOnProgress.disableNextMediaAction = value
        }


    /**
     * Turns the player's next and previous requests into shallow moves; if there is no shallow
     * neighbour in that direction, the request does nothing.
     */
    private val onRemoteRequest = object : Player.PlayerDelegate {
        override fun requestPlayNextMedia() = tryShallowProceed(ProceedingDirection.NEXT)

        override fun requestPlayPreviousMedia() = tryShallowProceed(ProceedingDirection.PREVIOUS)
    }

    // this handles proceeding on the next media be it either shallow or deep.
    private val autoProceedOnProgress = object: io.reactivex.Observer<Double> {
        var lastProgress: Double = 0.0
            private set(value) {
                field = value
            }
        var disableNextMediaAction: Boolean = false
        set(value) {
            field = value
        }
            get() {
                return field
            }

        // Assigning a new subscription disposes the old one, so only the progress stream from the
        // latest scheduleForPlayback feeds this observer.
        private var subscription: Disposable? = null
            private set(value) {
                subscription?.dispose()
                field = value
            }

        override fun onSubscribe(d: Disposable) {
            subscription = d
        }

        override fun onNext(progress: Double) {
            // Repeated values are dropped, so a second report of exactly 1.0 does not advance
            // again while lastProgress is still 1.0.
            if (lastProgress == progress) return
            lastProgress = progress
            if (progress != 1.0) return

            // The no-next case is checked before disableNextMediaAction, so the delegate is told
            // about the last item even when the next-media action is disabled.
            val nextProceeding = nextAutoProceeding()
            if (nextProceeding == null) {
                stopPlayback()
                delegate?.didStopAtLastItem(this@MiniPlayer)
                return
            }

            if (disableNextMediaAction) {
                stopPlayback()
                return
            }


            // Assigning through the setter loads and schedules the next media and notifies
            // observers.
            currentProceedingData = nextProceeding
        }

        private fun nextAutoProceeding(): ProceedingData<Single<MediaEntity>>? {
            return when (configuration.proceedingMode) {
                AutoProceedingMode.Shallow -> nextShallowProceeding()
                // Deep mode uses the deep chain's next item. If there is no deep chain or it has
                // no next item, it falls back to the shallow next.
                AutoProceedingMode.Deep -> proceeding?.deepSubsequent?.subsequent(ProceedingDirection.NEXT) ?: nextShallowProceeding()
            }
        }

        override fun onError(e: Throwable) {
            // todo: handle error
        }

        override fun onComplete() {}
    }

    /**
     * The setter notifies every observer on each assignment, even when the value does not change.
     */
    var shouldHaveMiniPlayerUI: Boolean = true
        internal set(value) {
            field = value
            observers.forEach { it.onMiniPlayerUiVisiblityChange(this, value) }
        }

    private val observers = mutableSetOf<Observer>()

    /**
     * Set by setupOnRestorePlayback; it runs on the next addObserver and is then cleared, so it
     * runs only once.
     */
    private var onRestorePlaybackBlock: (() -> Unit)? = null
    fun addObserver(observer: Observer) {
        this.observers.add(observer)
        onRestorePlaybackBlock?.invoke()
        onRestorePlaybackBlock = null
    }

    fun removeObserver(observer: Observer) {
        this.observers.remove(observer)
    }

    init {
        playback.factory = mediaPlayback.itemFactory
        playback.player = player
        player.delegate = onRemoteRequest
        playback.player = player
    }

    private var currentProceedingData: ProceedingData<Single<MediaEntity>>? = null
    private set(value) {
        // The direction is worked out from the old proceeding, read through the getter before the
        // field is overwritten, to the new one. It is null when either side is null, for example
        // for the first item.
        val fromDirection =  if (value == null || field?.proceeding == null) null else proceeding!!.direction(value.proceeding)
        field = value
        updateOnCurrentState(value, fromDirection)
    }
    private var configuration: Configuration = Configuration.song

    override fun proceedTo(proceeding: Proceeding<Single<MediaEntity>>, configuration: Configuration?) {
        // An explicit configuration's mode wins, otherwise the current mode is kept. This overload
        // passes null for the UI flag, so visibility stays as it is.
        val proceedingMode = configuration?.proceedingMode ?: this.configuration.proceedingMode
        proceedTo(ProceedingData(proceeding, proceedingMode), configuration, null)
    }

    /**
     * The UI flag and the configuration are applied before the assignment, so loading and
     * scheduling see the new configuration, such as shouldAutoPlay.
     */
    fun proceedTo(proceedingData: ProceedingData<Single<MediaEntity>>, configuration: Configuration?, shouldHaveMiniPlayerUI: Boolean?) {
        shouldHaveMiniPlayerUI?.let { this.shouldHaveMiniPlayerUI = it }
        configuration?.let { this.configuration = it }
        currentProceedingData = proceedingData
    }

    override val proceedingData: ProceedingData<Single<MediaEntity>>?
        get() = currentProceedingData

    val proceeding: Proceeding<Single<MediaEntity>>?
        get() = proceedingData?.proceeding

    private fun updateOnCurrentState(state: ProceedingData<Single<MediaEntity>>?, fromDirection: ProceedingDirection?) {
        if (state == null) {
            // stop() clears the ongoing load through its setter, which disposes the load and stops
            // the player.
            loadMediaForPlayback.stop()
        } else state.proceeding.element.subscribe(loadMediaForPlayback)

        observers.forEach { it.onMiniPlayerCurrentChange(this, state, fromDirection) }
    }

    private fun tryShallowProceed(direction: ProceedingDirection) {
        val shallowProceedingData = nextShallowProceeding(direction)
        if (shallowProceedingData != null) currentProceedingData = shallowProceedingData
    }


    private fun nextShallowProceeding(direction: ProceedingDirection = ProceedingDirection.NEXT): ProceedingData<Single<MediaEntity>>? {
        return proceeding?.shallowSubsequent?.subsequent(direction)
    }

    private val loadMediaForPlayback = object : SingleObserver<MediaEntity> {
        // Every assignment, including subscribe, clear and supersede, disposes the previous load
        // and stops the player.
        private var ongoingLoading: Disposable? = null
            private set(value) {
                field?.dispose()
                field = value
                stopPlayback()
            }

        fun stop() {
            ongoingLoading = null
        }

        override fun onSubscribe(d: Disposable) {
            ongoingLoading = d
        }

        override fun onSuccess(t: MediaEntity) {
            // A null ongoingLoading means this load was cleared or superseded, so its result is
            // dropped.
            if (ongoingLoading == null) return

            // The setter stops the player here, so any previous media stops before the new one is
            // scheduled.
            ongoingLoading = null

            scheduleForPlayback(t)
        }

        override fun onError(e: Throwable) {
            if (ongoingLoading == null) return

            ongoingLoading = null
            // TODO: display error on view
        }

    }

    private fun scheduleForPlayback(media: MediaEntity) {
        playback.mediaEntity = media
        playback.scheduleMedia()
        // Playback starts only when the current configuration has shouldAutoPlay set.
        if (configuration.shouldAutoPlay) playback.requestPlaybackCommand(ArenaMediaPlayback.PlaybackCommand.PLAY)

        increaseMediaPlayCount(media)

        // Subscribing replaces the progress observer's previous subscription, through its setter.
        playback.progress.distinctUntilChanged().subscribe(autoProceedOnProgress)
    }

    private val increasePlayCountHandles = CompositeDisposable()
    private fun increaseMediaPlayCount(media: MediaEntity) {
        // Counting is skipped when there is no session or no user authentication. Only
        // InteractiveMedia is counted, and failures are only printed.
        val userAuthentication = session?.source?.userAuthentication ?: return
        (media as? InteractiveMedia)?.let {
            it.increasePlayCount(userAuthentication).subscribeBy(
                    onError = {
                        it.printStackTrace()
                    }
            ).addTo(increasePlayCountHandles)
        }
    }

    /**
     * When dismissUIControls is true, this also dismisses the remote control, hides the mini
     * player UI (which notifies observers) and seeks to 0.
     */
    fun stopPlayback(dismissUIControls: Boolean) {
        stopPlayback()
        if (dismissUIControls) {
            playback.player?.dismissRemoteControl()
            shouldHaveMiniPlayerUI = false
            playback.seekTo(0)
        }
    }

    private fun stopPlayback() {
        playback.player?.stop()
    }

    fun cacheCurrentPlayback() {
        // Nothing is cached when the mini player UI is already hidden or there is no current item.
        if (!shouldHaveMiniPlayerUI) return
        val currentProceedingData = proceedingData ?: return
        val isPlaying = playback.player?.isPlaying ?: false
        // lastProgress is stored as the position, so it is a progress fraction rather than a time.
        cache = Cache(configuration, currentProceedingData, isPlaying, lastProgress)
        stopPlayback(true)
    }

    fun restorePlaybackPlaybackFromCache() {
        val cache = this.cache ?: return
        this.cache = null
        // If the Single emits at once during subscribe, scheduling runs before the next line and
        // uses the configuration that was active before the restore.
        currentProceedingData = cache.proceedingData
        configuration = cache.configuration
        setupOnRestorePlayback(cache)
    }

    private fun setupOnRestorePlayback(cache: Cache) {
        // Waits for the first moment isLoading is false, then seeks to the progress fraction times
        // 100, for example 0.42 becomes seekTo(42). After 100 ms on the main looper it replays the
        // cached play or stop state.
        onRestorePlaybackBlock = {
            shouldHaveMiniPlayerUI = true
            var disposable: Disposable? = null
            disposable = playback.isLoading.filter { !it }.take(1).subscribe {
                if (!it) {
                    playback.seekTo((cache.currentPosition * 100).toInt())
                    Handler(Looper.getMainLooper()).postDelayed({
                        updatePlaybackStatus(cache.isPlaying)
                    }, 100)
                    disposable?.dispose()
                    disposable = null
                }
            }
        }
    }

    internal fun updatePlaybackStatus(isPlaying: Boolean) {
        if (isPlaying) playback.requestPlaybackCommand(ArenaMediaPlayback.PlaybackCommand.PLAY)
        else playback.requestPlaybackCommand(ArenaMediaPlayback.PlaybackCommand.STOP)
    }

    /**
     * Told when automatic advancing finds no next item.
     */
    interface Delegate {
        fun didStopAtLastItem(source: MiniPlayer)
    }

    interface Observer {
        fun onMiniPlayerCurrentChange(miniPlayer: MiniPlayer, newValue: ProceedingData<Single<MediaEntity>>?, direction: ProceedingDirection?)
        fun onMiniPlayerUiVisiblityChange(miniPlayer: MiniPlayer, newValue: Boolean)
    }

    /**
     * currentPosition holds the progress fraction from lastProgress; the restore step scales it by
     * 100 before seeking.
     */
    internal class Cache(val configuration: Configuration, val proceedingData: ProceedingData<Single<MediaEntity>>, val isPlaying: Boolean, val currentPosition: Double)
}
