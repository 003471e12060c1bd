/*
 * Turns pager callbacks from a video player screen into MediaPlayerTracker events, tying onCreate,
 * onResume and onDestroy to funnel start, appear and funnel end. It keeps the last page position
 * so it can tell forward moves from backward ones.
 */
package net.welvedor.loudly.analyticstracking.uiComponents

class VideoPlayerTracker(private val tracker: MediaPlayerTracker) {
    private var currentPosition: Int = 0
    private var isUserScrollChange = true

    fun onCreate() {
        tracker.beginFunnel()
    }
    fun onResume() {
        tracker.triggerAppearEvent()
    }
    fun onDestroy() {
        tracker.endFunnel()
    }

    fun onPageSelected(position: Int, userScrollChange: Boolean) {
        isUserScrollChange = userScrollChange
        triggerAnalyticsEvent(isNextPosition(position))
    }

    /**
     * Also stores position as the new baseline, so a move to the same page counts as not next;
     * from 2, page 3 gives true, then 3 again gives false.
     */
    private fun isNextPosition(position: Int): Boolean {
        val isNext = position > currentPosition
        currentPosition = position
        return isNext
    }

    private fun triggerAnalyticsEvent(isNext: Boolean) {
        if (isUserScrollChange) {
            if (isNext) {
                tracker.triggerEvent(MediaPlayerTracker.Event.SwipeNext)
            } else {
                tracker.triggerEvent(MediaPlayerTracker.Event.SwipeBack)
            }
        }
    }

    fun onSetCurrentPage(position: Int, autoProceeding: Boolean) {
        isUserScrollChange = !autoProceeding
        if (autoProceeding) {
            if (isNextPosition(position)) {
                tracker.triggerEvent(MediaPlayerTracker.Event.AutoPlay)
            }
        }
    }

    fun triggerEvent(event: MediaPlayerTracker.Event) {
        tracker.triggerEvent(event)
    }
}
