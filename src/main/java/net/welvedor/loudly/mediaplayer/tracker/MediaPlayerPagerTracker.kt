/*
 * Adapts view-pager video callbacks to a VideoPlayerTracker: page selections and lifecycle calls
 * pass straight through, while playback state changes become tracker events. The host calls
 * onCreate, onResume and onDestroy itself, since they are not ViewPagerVideoTracker overrides.
 */
package net.welvedor.loudly.mediaplayer.tracker

import javax.inject.Inject

import net.welvedor.loudly.analyticstracking.uiComponents.MediaPlayerTracker
import net.welvedor.loudly.analyticstracking.uiComponents.VideoPlayerTracker
import net.welvedor.loudly.videoplayer.ui.PlaybackEvent
import net.welvedor.loudly.videoplayer.ui.ViewPagerVideoTracker

class MediaPlayerPagerTracker @Inject constructor(
        private val tracker: VideoPlayerTracker
) : ViewPagerVideoTracker {
    /**
     * Last playback event reported; it starts null, so the first event is always forwarded.
     */
    private var currentEvent: PlaybackEvent? = null

    fun onCreate() {
        tracker.onCreate()
    }

    fun onResume() {
        tracker.onResume()
    }

    fun onDestroy() {
        tracker.onDestroy()
    }

    override fun onPlaybackStateChanged(event: PlaybackEvent) {
        // Consecutive identical events are dropped, e.g. Pause, Pause sends ClickPause once, while
        // Pause, Play, Pause sends all three.
        if (currentEvent == event) return
        when (event) {
            PlaybackEvent.Play -> tracker.triggerEvent(MediaPlayerTracker.Event.ClickResume)
            PlaybackEvent.Pause -> tracker.triggerEvent(MediaPlayerTracker.Event.ClickPause)
            PlaybackEvent.AutoPause -> tracker.triggerEvent(MediaPlayerTracker.Event.AutoPause)
        }
        currentEvent = event
    }

    override fun onPageSelected(position: Int, isUserScrollChange: Boolean) {
        tracker.onPageSelected(position, isUserScrollChange)
    }

    override fun onSetCurrentPage(position: Int, autoProceeding: Boolean) {
        tracker.onSetCurrentPage(position, autoProceeding)
    }
}
