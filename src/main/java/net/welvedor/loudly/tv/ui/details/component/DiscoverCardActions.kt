package net.welvedor.loudly.tv.ui.details.component

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import javax.inject.Inject
import javax.inject.Singleton

import net.welvedor.loudly.tv.ui.video_list.DiscoverCardEvent

/**
 * Single shared event stream for all discover card components, so every observer sees every event
 * and filters by type.
 */
@Singleton
class DiscoverCardActions @Inject constructor() {
    private val _discoverCardEvents = MutableLiveData<DiscoverCardEvent>()
    val discoverCardEvents: LiveData<DiscoverCardEvent> = _discoverCardEvents

    /**
     * Call this to select the episode at the given index.
     */
    fun selectEpisode(episodeIndex: Int) {
        // Setting value directly requires the main thread; from a background thread this throws,
        // and postValue would be needed instead.
        _discoverCardEvents.value = DiscoverCardEvent.EpisodeSelected(episodeIndex)
    }

    fun updateDiscoverCardState(state: Int) {
        _discoverCardEvents.value = DiscoverCardEvent.StateChanged(state)
    }

    /**
     * Use this to select item from gallery.
     */
    fun selectGalleryItem(videoId: String, imageId: String) {
        _discoverCardEvents.value = DiscoverCardEvent.GalleryItemSelected(videoId, imageId)
    }

    /**
     * Emitted so the gallery scrolls to this position; the gallery view is the observer that
     * reacts to GalleryItemShown.
     */
    fun onGalleryItemShow(position: Int) {
        _discoverCardEvents.value = DiscoverCardEvent.GalleryItemShown(position)
    }

    /**
     * Use this to select hashtag.
     */
    fun selectHashTag(hashtagName: String) {
        _discoverCardEvents.value = DiscoverCardEvent.HashtagSelected(hashtagName)
    }

    /**
     * Call this to close video.
     */
    fun closeVideo() {
        _discoverCardEvents.value = DiscoverCardEvent.CloseVideo
    }
}
