package net.welvedor.loudly.tv.ui.details

import net.welvedor.loudly.JobTest
import org.junit.Assert.assertTrue
import org.junit.Test

class TvTest : JobTest() {

    /** Discover's TV section shows the featured episode, and its thumbnail opens the episode's player. */
    @Test
    fun featuredEpisodeOpens() {
        logIn()
        assertTrue("How a track is made." in steps("tap action_discover\nwait 2000"))
        // "Loudly TV" on screen shows the episode's player opened.
        assertTrue("Loudly TV" in steps("tap loudlyTv_featuredThumbnail\nwait 1000"))
    }

    /** An episode of the TV section's latest episodes opens its player. */
    @Test
    fun latestEpisodeOpens() {
        logIn()
        assertTrue("Episode 2: On Tour" in steps("tap action_discover\nwait 2000"))
        // Index 1 is the second of the latest episodes.
        assertTrue("Loudly TV" in steps("tap loudlyTv_latestEpisodes 1 videoCell_thumb\nwait 1000"))
    }

    /** The episode's card, dragged up, shows its gallery, whose image opens full screen. */
    @Test
    fun galleryImageOpensFullScreen() {
        logIn()
        // The mosaic's first image opens the card; it must be swiped up before its gallery shows.
        steps("open mosaic\ntap grid_container 0 mosaicItem_image\nwait 1000\nswipe lvp_dicoverCardLayout up\ntap galleryRecyclerView 0\nwait 1000")
        assertTrue(host.find("imageViewer_pager").isShown)
    }

    /** The mosaic lists every episode. */
    @Test
    fun mosaicListsEpisodes() {
        logIn()
        // The TV section's header opens the mosaic.
        val mosaic = steps("tap action_discover\nwait 2000\ntap loudlyTv_header\nwait 1000")
        assertTrue(listOf("Episode 1: First Steps", "Episode 2: On Tour", "Episode 3: Home Again").all { it in mosaic })
    }

    /** An episode's comment sheet lists its comments, ignores an empty post and shows each new one. */
    @Test
    fun episodeCommentIsPosted() {
        logIn()
        // The comment sheet opens from the featured episode's player.
        assertTrue("Great episode." in steps("tap action_discover\nwait 2000\ntap loudlyTv_featuredThumbnail\nwait 1000\ntap commentButton"))
        // An empty input leaves the post button disabled: the tap changes nothing.
        assertTrue("(disabled: nothing happens)" in steps("tap comments_postButton"))
        assertTrue("Loved the drums." in steps("type comments_input Loved the drums.\ntap comments_postButton\nwait 1000"))
        // the sheet has grown past the screen: dragged up, it shows its input again
        assertTrue("Second one." in steps("swipe comments_toolbar up\ntype comments_input Second one.\ntap comments_postButton\nwait 1000"))
    }
}
