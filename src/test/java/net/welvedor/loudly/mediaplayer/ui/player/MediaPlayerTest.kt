package net.welvedor.loudly.mediaplayer.ui.player

import net.welvedor.loudly.JobTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.util.ReflectionHelpers

class MediaPlayerTest : JobTest() {

    /** A video cover on Home's Videos page opens the list's player on that video. */
    @Test
    fun videoCoverOpensListPlayer() {
        logIn()
        steps("tap Videos")
        val player = steps("tap streamRecyclerView_refreshStreamContainer 0 songCell_songCover\nwait 1000")
        assertEquals("Studio Session", player[player.indexOf("00:00") + 3])
    }

    /** A shout-out's player shows its linked song, which opens the song's details. */
    @Test
    fun linkedSongOfShoutOutOpens() {
        logIn()
        steps("tap Videos\ntap streamRecyclerView_refreshStreamContainer 1 songCell_songCover\nwait 1000")
        val song = steps("tap linkedSongCover\nwait 1000")
        listOf("A warm one. #summer", "notification: Summer Lights | Ada Rivers").forEach { assertTrue(it, it in song) }
    }

    /** The player goes on to the next video while the card below it is hidden or only peeks, and not while it is open. */
    @Test
    fun playerGoesOnWhileTheCardPeeks() {
        logIn()
        steps("tap Videos\ntap streamRecyclerView_refreshStreamContainer 0 songCell_songCover\nwait 1000")
        fun goesOn() = ReflectionHelpers.getField<Boolean>(ReflectionHelpers.getField(host.find("videoPagerView"), "videoPlayerPresenter"), "playNextVideo")

        steps("tap moreButton\nwait 1000")
        assertFalse(goesOn())
        steps("tap moreButton\nwait 1000")
        assertTrue(goesOn())
    }
}
