package net.welvedor.loudly.ui.navigation.main

import net.welvedor.loudly.JobTest
import org.junit.Assert.assertTrue
import org.junit.Test

class DisplayRequestTest : JobTest() {

    /** Links open the home's sub-tabs, a user, a crew, the crew invites, a hashtag's songs and a song. */
    @Test
    fun linksOpenTheirPages() {
        logIn()
        // Each "open" hands the running MainActivity a display intent carrying the page name, as
        // an outside link does.
        assertTrue("#summer" in steps("open trending"))
        assertTrue("Shout-out to Ada" in steps("open following"))
        assertTrue("Beats every day." in steps("open user_2"))
        assertTrue("Music after dark." in steps("open crew_1"))
        assertTrue("Invite to crew" in steps("open crew-invites"))
        assertTrue("Songs for warm days." in steps("open hashtag_summer"))
        assertTrue("A warm one. #summer" in steps("open song_101"))
    }

    /** A crew link whose id is not a number opens nothing, and the next link still opens. */
    @Test
    fun aCrewLinkWithoutANumberIsIgnored() {
        logIn()
        // A crew link with a bad id must not fail the step, and the next line shows that later
        // links still open.
        steps("open crew_abc")
        assertTrue("Music after dark." in steps("open crew_1"))
    }
}
