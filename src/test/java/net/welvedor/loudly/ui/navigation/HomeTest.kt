package net.welvedor.loudly.ui.navigation

import net.welvedor.loudly.JobTest
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class HomeTest : JobTest() {

    /** The following feed shows the followed artist's songs under the row of their videos. */
    @Test
    fun followingFeedShowsFollowedSongsAndVideos() {
        logIn()
        // The followed artist's video row is at the top of the feed.
        val home = steps("wait 2000")
        assertTrue("Shout-out to Ada" in home)
        // The songs lie one row further down, below the video row.
        assertTrue("Basement Tape" in steps("scroll streamRecyclerView_refreshStreamContainer 1"))
    }

    /** The Videos page lists the trending uploaded videos and shout-outs. */
    @Test
    fun videosPageListsTrendingVideos() {
        logIn()
        val videos = steps("wait 2000\ntap Videos")
        assertTrue("Studio Session" in videos)
        assertTrue("Shout-out to Ada" in videos)
    }

    /** The Trending page lists the hottest songs, and tapping Home again takes it back to the top. */
    @Test
    fun trendingSongsAndHomeTappedAgainScrollsUp() {
        logIn()
        assertTrue("Summer Lights" in steps("wait 2000\ntap Trending"))
        // Five rows down the top song is off screen, so its return below shows the tab scrolled
        // back up.
        assertFalse("Summer Lights" in steps("scroll streamRecyclerView_refreshStreamContainer 5"))
        assertTrue("Summer Lights" in steps("tap action_home\nwait 1000"))
    }
}
