/*
 * Turns calls to its public methods into player actions by pushing values into behavior subjects
 * that are combined with streams from the base view. Seek requests and playback commands each wait
 * for the latest mediaPlayer value and apply only when a player is present. Scheduling pairs the
 * open player with an item built from the factory and media entity, and is skipped while isSame
 * reports true. One composite disposable holds all three subscriptions.
 */
package net.welvedor.loudly.specification

import android.util.Log
import com.dravalor.android.js.utility.Optional
import com.dravalor.android.js.utility.asOptional
import com.dravalor.android.js.utility.filterNotNone
import com.quarizo.android.js.mediaplayer.PlayerItem
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.addTo
import io.reactivex.subjects.BehaviorSubject

class ArenaMediaPlayback : ArenaMediaPlaybackView() {

    private val bag = CompositeDisposable()
    /**
     * Starts false, so nothing is scheduled until scheduleMedia pushes true.
     */
    internal val shouldScheduleItem = BehaviorSubject.createDefault(false)
    private val seekRequest: BehaviorSubject<Optional<Int>> = BehaviorSubject.createDefault(Optional.None)
    private val _shouldPlay: BehaviorSubject<Optional<PlaybackCommand>> = BehaviorSubject.createDefault(Optional.None)

    init {
        val openPlayer = onPlayer.filterNotNone()
        val currentMediaEntity = onMediaEntity.filterNotNone()
        val availableFactory = onFactory.filterNotNone()
        val currentItemMatchesPlayer = isSame
        // Builds and prepares a new item for each factory or entity emission, separately for each
        // subscriber, which here means each scheduling request.
        val item = Observables.combineLatest(availableFactory, currentMediaEntity) { factory, entity ->
            val item = factory.createItemForSource(MediaPlayerItemSource(entity))
            item.prepareItem()
            Log.d("***ArenaMedia.init", "Prepared location:${item.source.location}")
            item
        }

        // A seek waits until both a progress value and a player are present.
        val positionRequest = Observables.combineLatest(seekRequest, mediaPlayer).subscribe { (progress, player) ->
            progress.unwrapped?.let { value ->
                player.unwrapped?.let { it.seekTo(value) }
            }
        }
        positionRequest.addTo(bag)

        val scheduleItem: Disposable =
                shouldScheduleItem
                        .flatMap { shouldSchedule ->

                            if (!shouldSchedule) {
                                Observable.empty()
                            } else {
                                // Reset the request so the item is scheduled only once
                                shouldScheduleItem.onNext(false)

                                // A true from isSame yields nothing, and take(1) ends each request
                                // after the first player and item pair is set.
                                currentItemMatchesPlayer
                                        .flatMap { isSame -> if (isSame) Observable.empty() else Observables.combineLatest(openPlayer, item) }
                                        .take(1)

                            }

                        }.subscribe { (player, item) ->
                            player.trySetItem(item as PlayerItem)
                        }

        scheduleItem.addTo(bag)


        val commandSubscription = Observables.combineLatest(_shouldPlay, mediaPlayer).subscribe { (cmdOpt, playerOpt) ->

            cmdOpt.unwrapped?.let { cmd ->

                playerOpt.unwrapped?.let { player ->

                    when (cmd) {
                        PlaybackCommand.PLAY -> player.run()
                        PlaybackCommand.STOP -> player.stop()
                        PlaybackCommand.MUTE -> player.mute()
                        PlaybackCommand.UNMUTE -> player.unmute()
                    }

                    // Clearing the command keeps later mediaPlayer emissions from running it
                    // again; the None this emits is ignored above.
                    _shouldPlay.onNext(Optional.None)
                }

            }
        }
        commandSubscription.addTo(bag)
    }


    /**
     * Replaces any command that has not yet run.
     */
    fun requestPlaybackCommand(command: PlaybackCommand) {
        _shouldPlay.onNext(command.asOptional())
    }

    fun scheduleMedia() {
        shouldScheduleItem.onNext(true)
    }

    fun seekTo(progress: Int) {
        seekRequest.onNext(progress.asOptional())

    }


    /**
     * Afterwards, requests still update the subjects but nothing acts on them.
     */
    fun dispose() {
        bag.dispose()
    }

    enum class PlaybackCommand {
        PLAY,
        STOP,
        MUTE,
        UNMUTE
    }

}
