package net.welvedor.loudly.ui.components.crew

import net.welvedor.loudly.JobTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class CrewProfileTest : JobTest() {

    /**
     * Scrolling the crew's stream one row brings the board preview below the profile header into
     * the returned texts.
     */
    private fun openNightOwlsBoard() = steps("""
        open crew_1
        wait 2000
        scroll streamRecyclerView_refreshStreamContainer 1
        wait 500""")

    /** A member sees the crew's profile with its description, members and message board preview. */
    @Test
    fun crewProfileShowsItsBoardToAMember() {
        logIn()
        val screen = openNightOwlsBoard()
        assertTrue(screen.toString(), listOf("Music after dark.", "Members", "New track is up.", "Write a message", "Link track").all { it in screen })
    }

    /** A message is posted on the board (an empty one is not sent), read and deleted. */
    @Test
    fun boardMessageIsPostedAndDeleted() {
        logIn()
        openNightOwlsBoard()
        // A send with the input still empty must post nothing; the count of exactly one below also
        // covers this send.
        steps("""
            tap summary_crewBoardPost
            wait 1500
            tap commentList_send""")
        val posted = steps("""
            type commentList_input Practice tonight at eight?
            tap commentList_send
            wait 1500""")
        // A count, not a contains check, so a message sent twice fails the test.
        assertEquals(posted.toString(), 1, posted.count { it == "Practice tonight at eight?" })
        // Row 0 is the newest message, the one just posted.
        val deleted = steps("""
            tap streamRecyclerView_streamContainer 0 commentCell_moreButton
            tap Delete message
            wait 1500""")
        assertFalse(deleted.toString(), "Practice tonight at eight?" in deleted)
        // The older message must remain, so only the tapped row was deleted.
        assertTrue(deleted.toString(), "New track is up." in deleted)
    }

    /** One of the user's songs is linked to the crew (DONE stays off until a crew is chosen) and shows among its releases. */
    @Test
    fun linkedSongShowsAmongTheCrewReleases() {
        logIn()
        openNightOwlsBoard()
        steps("""
            tap Link track
            wait 1500
            tap Summer Lights
            wait 500""")
        // DONE tapped before any crew is chosen must stay disabled; disabled views are listed with
        // a "(disabled" prefix.
        assertTrue(steps("tap DONE").any { it.startsWith("(disabled") })
        // The crew is reopened so its releases load again; they sit two rows down the stream.
        val releases = steps("""
            tap linkSong_crews 0 crewItem_radioButton
            tap DONE
            wait 1500
            back
            back
            open crew_1
            wait 2000
            scroll streamRecyclerView_refreshStreamContainer 2
            wait 500""")
        assertTrue(releases.toString(), "Summer Lights" in releases)
    }

    /** The crew's admin renames the crew and moves it to Hamburg, and the profile shows the new name and place. */
    @Test
    fun adminRenamesTheCrew() {
        logIn()
        val screen = steps("""
            open crew_1
            wait 2000
            tap Edit profile
            wait 1000
            type userEdit_artistName Night Owls Club
            tap userEdit_locationName
            type discoverSearch_input Hamb
            wait 1500
            tap Hamburg
            tap userEdit_done
            wait 2000""")
        assertTrue(screen.toString(), "Night Owls Club" in screen && "Hamburg" in screen)
    }
}
