package net.welvedor.loudly.ui.components.song

import net.welvedor.loudly.JobTest
import org.junit.Assert.assertTrue
import org.junit.Test

class FeaturedSongsTest : JobTest() {

    /** A hashtag in a song cell opens that hashtag's page with its songs. */
    @Test
    fun hashtagOpensItsSongs() {
        logIn()
        // One row down is a song cell whose description holds the hashtag; the tag is tapped by
        // its text.
        val page = steps("wait 2000\nscroll streamRecyclerView_refreshStreamContainer 1\ntap #chill\nwait 1000")
        listOf("#chill", "Take it easy.", "Hot this week", "Summer Lights").forEach { assertTrue(it, it in page) }
    }
}
