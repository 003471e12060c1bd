/*
 * A single app-wide relay through which discover-card screens emit one-off UI events. Each method
 * wraps its arguments in an Event subtype and sets it on a SingleLiveEvent. Observers read it only
 * through the read-only events LiveData, so no outside code can push values directly.
 */
package net.welvedor.loudly.mediaplayer.ui

import androidx.lifecycle.LiveData

import javax.inject.Inject
import javax.inject.Singleton

import net.welvedor.loudly.ui.helpers.SingleLiveEvent

@Singleton
class DiscoverCardEventForwarder @Inject constructor() {
    /**
     * Events without data are objects; the rest are plain classes, so two events with equal values
     * are still distinct instances and are not compared by content.
     */
    sealed class Event {
        object Close : Event()
        object UiChange : Event()
        class PlaybackStatus(val isPlaying: Boolean) : Event()
        /**
         * Holds an Android string resource id, such as R.string.deleted, not display text.
         */
        class Toast(val stringResource: Int) : Event()
        class AutoProceedingStateChanged(val shouldAutoProceed: Boolean) : Event()
        class DisplayVideo(val videoId: String, val position: Int, val mediaKey: String) : Event()
        class PlaySong(val songId: String, val position: Int, val mediaKey: String) : Event()
    }

    /**
     * Values are set with setValue, so every method here must be called on the main thread.
     */
    private val _events = SingleLiveEvent<Event>()
    val events: LiveData<Event> get() = _events

    fun onClose() {
        _events.value = Event.Close
    }

    fun onDisplayVideo(videoId: String, position: Int, mediaKey: String) {
        _events.value = Event.DisplayVideo(videoId, position, mediaKey)
    }

    fun onPlaybackStatusChange(isPlaying: Boolean) {
        _events.value = Event.PlaybackStatus(isPlaying)
    }

    fun onToast(stringResources: Int) {
        _events.value = Event.Toast(stringResources)
    }

    fun onAutoProceedingStateChanged(shouldAutoProceed: Boolean) {
        _events.value = Event.AutoProceedingStateChanged(shouldAutoProceed)
    }

    fun sendPlaySongEvent(songId: String, position: Int, mediaKey: String) {
        _events.value = Event.PlaySong(songId, position, mediaKey)
    }

    fun onUiChanged() {
        _events.value = Event.UiChange
    }
}
