/*
 * Forwards pager lifecycle and page-change calls to a VideoPlayerTracker. It also turns playback
 * events into tracker events, dropping an event that repeats the one before it.
 */
package net.welvedor.loudly.tv.ui.details

import javax.inject.Inject

import net.welvedor.loudly.analyticstracking.uiComponents.MediaPlayerTracker
import net.welvedor.loudly.analyticstracking.uiComponents.VideoPlayerTracker
import net.welvedor.loudly.videoplayer.ui.PlaybackEvent
import net.welvedor.loudly.videoplayer.ui.ViewPagerVideoTracker

class TvViewPagerTracker @Inject constructor(private val tracker: VideoPlayerTracker) : ViewPagerVideoTracker {
    fun onCreate() = tracker.onCreate()
    fun onResume() = tracker.onResume()
    fun onDestroy() = tracker.onDestroy()

    /**
     * Holds the last event that was forwarded. It is null until the first event arrives, so the
     * first event is always sent.
     */
    private var currentEvent: PlaybackEvent? = null

    override fun onPlaybackStateChanged(event: PlaybackEvent) {
        // Only back-to-back repeats are dropped: Pause, Pause sends one ClickPause, while Pause,
        // Play, Pause sends three events.
        if (currentEvent == event) {
            return
        }
        when (event) {
            // A Play event is reported as a resume click.
            PlaybackEvent.Play -> tracker.triggerEvent(MediaPlayerTracker.Event.ClickResume)
            PlaybackEvent.Pause -> tracker.triggerEvent(MediaPlayerTracker.Event.ClickPause)
            PlaybackEvent.AutoPause -> tracker.triggerEvent(MediaPlayerTracker.Event.AutoPause)
        }
        currentEvent = event
    }

    override fun onPageSelected(position: Int, isUserScrollChange: Boolean) = tracker.onPageSelected(position, isUserScrollChange)
    override fun onSetCurrentPage(position: Int, autoProceeding: Boolean) = tracker.onSetCurrentPage(position, autoProceeding)
}
