package net.welvedor.loudly.videoplayer.ui

/**
 * Interface for tracking video events
 */
interface ViewPagerVideoTracker {

    /**
     * Called when current page has changed
     */
    fun onPageSelected(position: Int, isUserScrollChange: Boolean)

    /**
     * Called when current page is set on the pager
     */
    fun onSetCurrentPage(position: Int, autoProceeding: Boolean)

    /**
     * Called on player playback events
     */
    fun onPlaybackStateChanged(event: PlaybackEvent)
}
