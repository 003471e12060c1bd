/*
 * Keeps a media entity, a player and an item factory as settable properties, each mirrored into a
 * BehaviorSubject so subscribers get the latest value at once. The player's current item is
 * compared with the entity, and mediaPlayer exposes the player only while they match. Duration,
 * playing state, progress, buffering, loading and error streams all derive from mediaPlayer and
 * fall back to fixed defaults when there is no match.
 */
package net.welvedor.loudly.specification

import com.dravalor.android.js.mucoarena.entity.MediaEntity
import com.dravalor.android.js.utility.Optional
import com.dravalor.android.js.utility.asOptional
import com.quarizo.android.js.mediaplayer.MediaPlaybackError
import com.quarizo.android.js.mediaplayer.Player
import com.quarizo.android.js.mediaplayer.PlayerItem
import com.quarizo.android.js.mediaplayer.PlayerItemFactory
import io.reactivex.Observable
import io.reactivex.rxkotlin.Observables
import io.reactivex.subjects.BehaviorSubject

open class ArenaMediaPlaybackView {

    /**
     * Each subject starts with Optional.None, so the combineLatest streams below can emit before
     * any setter has run.
     */
    private val _player: BehaviorSubject<Optional<Player>> = BehaviorSubject.createDefault(Optional.None)
    private val _mediaEntity: BehaviorSubject<Optional<MediaEntity>> = BehaviorSubject.createDefault(Optional.None)
    private val _factory: BehaviorSubject<Optional<PlayerItemFactory>> = BehaviorSubject.createDefault(Optional.None)

    var mediaEntity: MediaEntity? = null
        get() { return _mediaEntity.value?.unwrapped }
        set(value) {
            // The getter reads back from the subject rather than from this backing field, so
            // property readers and stream observers share one value.
            field = value
            _mediaEntity.onNext(field.asOptional)
        }

    var player: Player? = null
        get() { return _player.value?.unwrapped }
        set(value) {
            field = value
            _player.onNext(field.asOptional)
        }

    var factory: PlayerItemFactory? = null
        get() { return _factory.value?.unwrapped }
        set(value) {
            field = value
            _factory.onNext(field.asOptional)
        }

    val onPlayer: Observable<Optional<Player>>
        get() = _player

    val onMediaEntity: Observable<Optional<MediaEntity>>
        get() = _mediaEntity

    val onFactory: Observable<Optional<PlayerItemFactory>>
        get() = _factory

    /**
     * Follows the item stream of whichever player is current; with no player it emits None, which
     * makes isSame false.
     */
    private val onPlayerItem = _player.switchMap {
        return@switchMap it.unwrapped?.item ?: Observable.just(Optional.None)
    }

    /**
     * Emits only when the match status changes; for example, setting a new entity with the same
     * identifier as the current item keeps true and emits nothing.
     */
    var isSame: Observable<Boolean> = Observables.combineLatest(
        _mediaEntity,
        onPlayerItem
    ) { entity, playerItem ->
        Companion.isSame(entity, playerItem)
    }.distinctUntilChanged()

    var mediaPlayer: Observable<Optional<Player>> = Observables.combineLatest(
        isSame, _player
    ) { same, player ->
        if (!same) return@combineLatest Optional.None
        return@combineLatest player
    }

    /**
     * Each stream below resubscribes through switchMap, so emissions from an earlier
     * player or item are dropped after a change.
     */
    var totalDuration: Observable<Int> = mediaPlayer.switchMap {
        return@switchMap it.unwrapped?.item?.switchMap { return@switchMap it.unwrapped?.onTotalDuration ?: Observable.just(0) } ?: Observable.just(0)
    }

    var isPlaying: Observable<Boolean> = mediaPlayer.switchMap { player ->
        return@switchMap player.unwrapped?.isRunning ?: Observable.just(false)
    }

    var progress: Observable<Double> = mediaPlayer.switchMap {
        return@switchMap it.unwrapped?.item?.switchMap { return@switchMap it.unwrapped?.onCurrentPosition ?: Observable.just(0.0) } ?: Observable.just(0.0)
    }

    var bufferingProgress: Observable<Double> = mediaPlayer.switchMap {
        return@switchMap it.unwrapped?.item?.switchMap { return@switchMap it.unwrapped?.onBufferingPosition ?: Observable.just(0.0) } ?: Observable.just(0.0)
    }

    var isLoading: Observable<Boolean> = mediaPlayer.switchMap {
        // Defaults to true, so with no matching player the view reads as loading, unlike the 0,
        // false or None defaults of the other streams.
        return@switchMap it.unwrapped?.item?.switchMap { return@switchMap it.unwrapped?.onBuffering ?: Observable.just(true) } ?: Observable.just(true)
    }

    var onError: Observable<Optional<MediaPlaybackError>> = mediaPlayer.switchMap {
        return@switchMap it.unwrapped?.item?.switchMap { return@switchMap it.unwrapped?.error ?: Observable.just(Optional.None) } ?: Observable.just(Optional.None)
    }

    companion object {
        // True only when the player's current item plays the media with the same identifier
        private fun isSame(media: Optional<MediaEntity>, playerItem: Optional<PlayerItem>): Boolean {
            // A source that is not a MediaPlayerItemSource, or has no identifier, returns false
            // here, so a null media identifier never matches a null source identifier.
            val identifier = (playerItem.unwrapped?.source as? MediaPlayerItemSource)
                ?.media
                ?.identifier ?: return false
            return media.unwrapped?.identifier == identifier
        }
    }

}
