package net.welvedor.loudly.ui.components.discover

import androidx.viewpager.widget.ViewPager
import net.welvedor.loudly.JobTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class DiscoverTest : JobTest() {

    /** The tab shows the TV section with its latest episodes, the charts, the popular tags and hashtag rows with their songs. */
    @Test
    fun discoverShowsTvChartsTagsAndHashtagRows() {
        logIn()
        // A newline separates steps, like the lines of the multi-line form.
        val top = steps("tap action_discover\nwait 2000")
        listOf("Studio Stories", "Episode 2: On Tour", "Weekly charts").forEach { assertTrue(it, it in top) }
        val tags = steps("scroll discover_container 6")
        assertTrue("Monthly charts" in tags)
        assertTrue("Popular tags" in tags)
        // The popular tags read as one text with tags joined by two spaces; more than five parts
        // means at least six tags.
        assertTrue(tags.any { it.startsWith("#") && it.split("  ").size > 5 })
        val rows = steps("scroll discover_container 10\nwait 1000")
        // A hashtag row's title is a lone lowercase tag such as #chill.
        assertTrue(rows.any { it.matches(Regex("#[a-z]+")) })
        assertTrue(rows.any { it in listOf("Ada Rivers", "Ben Okafor", "Cleo Marsh", "Dan Keller") })
    }

    /** Search finds songs and people, and says so when it finds none. */
    @Test
    fun searchShowsSongsAndPeople() {
        logIn()
        val all = steps("tap action_discover\ntap discover_searchButton\ntap discoverSearch_search\nwait 1000")
        listOf("Tracks", "People", "Summer Lights", "@ada").forEach { assertTrue(it, it in all) }
        val none = steps("type discoverSearch_input xyzzy\ntap discoverSearch_search\nwait 1000")
        assertTrue("No tracks found" in none)
        assertTrue("No people found" in none)
        val da = steps("type discoverSearch_input da\ntap discoverSearch_search\nwait 1000")
        listOf("Summer Lights", "Fuzz Machine", "@dan_rocks").forEach { assertTrue(it, it in da) }
        assertFalse("Block Party" in da)
    }

    /** A chart's "See all" lists the whole chart. */
    @Test
    fun chartListShowsTheWeeklyChart() {
        logIn()
        // Item 2 of the discover list is the weekly chart; its See all must list down to rank #3.
        val chart = steps("tap action_discover\nwait 2000\ntap discover_container 2 discover_tagSeeAll\nwait 1000")
        listOf("Weekly charts", "#3", "Summer Lights", "Night Drive", "Basement Tape").forEach { assertTrue(it, it in chart) }
    }

    /** A chart row opens the songs player, which pages through the chart's songs. */
    @Test
    fun chartRowOpensSongsPlayerThatPages() {
        logIn()
        // The leading wait lets the home tab settle first; item 1 of the chart's song list opens
        // the player on its second song.
        val player = steps("wait 1000\ntap action_discover\nwait 2000\nscroll discover_container 2\ntap discover_tagSongsList 1 squareSongCell_cover\nwait 1000")
        // The title comes right after the artist's name, so that text identifies the shown page.
        assertEquals("Night Drive", player[player.indexOf("Ada Rivers") + 1])
        (host.find("videoDetails_pager") as ViewPager).currentItem = 2
        val next = steps("wait 1000")
        assertEquals("Basement Tape", next[next.indexOf("Ben Okafor") + 1])
    }
}
