/*
 * Passes each page selection to the play callback and the tracker, together with whether the user
 * caused the change.
 */
package net.welvedor.loudly.videoplayer.ui.helpers

import androidx.viewpager.widget.ViewPager
import net.welvedor.loudly.videoplayer.ui.ViewPagerVideoTracker

class VideoPlayerOnPageChangeListener(private val viewPagerVideoTracker: ViewPagerVideoTracker, private val playVideo: (Int, Boolean) -> Unit) : ViewPager.SimpleOnPageChangeListener() {

    /**
     * setCurrentPage sets this false for an automatic change. The next onPageSelected uses that
     * value and then restores true.
     */
    private var isUserScrollChange = true

    override fun onPageSelected(position: Int) {
        playVideo.invoke(position, isUserScrollChange)
        viewPagerVideoTracker.onPageSelected(position, isUserScrollChange)
        isUserScrollChange = true
    }

    fun setCurrentPage(position: Int, autoProceeding: Boolean) {
        viewPagerVideoTracker.onSetCurrentPage(position, autoProceeding)
        isUserScrollChange = !autoProceeding
    }
}
