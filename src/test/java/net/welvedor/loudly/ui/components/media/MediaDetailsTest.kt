package net.welvedor.loudly.ui.components.media

import android.widget.ImageView
import net.welvedor.loudly.JobTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** The player's elapsed time, the first mm:ss on the screen. */
fun List<String>.progress() = first { it.matches(Regex("\\d\\d:\\d\\d")) }

class MediaDetailsTest : JobTest() {

    /** A song tapped in the feed shows its details and plays, counted and with its media notification. */
    @Test
    fun songTapShowsDetailsAndPlays() {
        logIn()
        // Row 1 of the feed is a song; its cover opens the details and starts playback.
        val details = steps("tap streamRecyclerView_refreshStreamContainer 1 songCell_songCover\nwait 1000")
        // The media notification joins title and artist with " | ".
        listOf("Recorded live. #chill", "02:20", "16", "notification: Basement Tape | Ben Okafor").forEach { assertTrue(it, it in details) }
        // After back, the mini player names the song as "title - artist".
        assertTrue("Basement Tape - Ben Okafor" in steps("back"))
    }

    /** The like button likes the song, then unlikes it, each counted and shown. */
    @Test
    fun likeButtonToggles() {
        logIn()
        // The like count is the text right after the song's duration.
        fun likes(screen: List<String>) = screen[screen.indexOf("03:04") + 1]
        // The button has no text, so its look is compared through the drawable's current state.
        fun look() = (host.find("mediaDetails_likeButton") as ImageView).drawable.current
        // 3 after liking and 2 after unliking, so the seeded count is 2.
        assertEquals("3", likes(steps("open song_101\ntap mediaDetails_likeButton")))
        val liked = look()
        assertEquals("2", likes(steps("tap mediaDetails_likeButton")))
        assertNotEquals("a liked song's button looks like an unliked one's", liked, look())
    }

    /** The mini player keeps playing after details close, pauses, resumes and opens the details again. */
    @Test
    fun miniPlayerPausesResumesAndOpensDetails() {
        logIn()
        assertTrue("Summer Lights - Ada Rivers" in steps("open song_101\nwait 1000\nback"))
        // Pauses from the mini player, then reopens the details to read the elapsed time.
        val paused = steps("tap navigation_miniPlayerPlayButton\ntap miniPlayerItem_trackInfo").progress()
        // Three seconds later a paused player must show the same time.
        assertEquals(paused, steps("back\nwait 3000\ntap miniPlayerItem_trackInfo").progress())
        // After resuming, three seconds must move the time on.
        assertNotEquals(paused, steps("back\ntap navigation_miniPlayerPlayButton\nwait 3000\ntap miniPlayerItem_trackInfo").progress())
    }
}
