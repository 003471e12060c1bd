package net.welvedor.loudly.ui.components.user

import android.widget.TextView
import net.welvedor.loudly.JobTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class ProfileTest : JobTest() {

    /** The own profile shows the shown name, the handle, the place, the bio and the liked songs' count, and its crews row opens the user's crew. */
    @Test
    fun ownProfileShowsNamesAndCrews() {
        logIn()
        val screen = steps("""
            wait 2000
            tap Profile
            wait 2000""")
        // The first text is skipped; the name and handle must be the next two.
        assertEquals(screen.toString(), listOf("Ada Rivers", "@ada"), screen.drop(1).take(2))
        assertTrue(screen.toString(), "Berlin" in screen && "Singer and producer." in screen)
        // The count is read from its own view, since a bare digit could match another text.
        assertEquals("1", (host.find("entitySummary_likesCount") as TextView).text.toString())
        // The crews row is one row down; its image opens the user's crew.
        val crew = steps("""
            scroll streamRecyclerView_refreshStreamContainer 1
            tap crewCell_image
            wait 1500""")
        assertTrue(crew.toString(), "Night Owls" in crew && "Music after dark." in crew)
    }

    /** A handle the backend refuses shows its message; name, handle, bio and place are then saved and shown. */
    @Test
    fun editedProfileIsSavedAndShown() {
        logIn()
        val refused = steps("""
            wait 2000
            tap Profile
            wait 1500
            tap Edit profile
            wait 1000
            type userEdit_userName @ada rivers
            tap userEdit_done
            wait 1500""")
        // The space and the "@" break this rule, so the refusal shows before anything is saved.
        assertTrue(refused.toString(), "A username has 3 to 30 letters, digits, '.', '_' or '-'." in refused)
        // Cancel keeps the edited form, so each field is typed over.
        val saved = steps("""
            tap Cancel
            type userEdit_userName @ada_rivers
            type userEdit_artistName Ada M. Rivers
            tap userEdit_userBio
            type userEditBio_body Songs for late nights.
            tap userEditBio_done
            tap userEdit_locationName
            type discoverSearch_input Hamb
            wait 1500
            tap Hamburg
            tap userEdit_done
            wait 2000""")
        // After saving, the new name and handle must take the same two places as before.
        assertEquals(saved.toString(), listOf("Ada M. Rivers", "@ada_rivers"), saved.drop(1).take(2))
        assertTrue(saved.toString(), "Hamburg" in saved && "Songs for late nights." in saved)
    }

    /** A user blocked from their profile's options shows in Settings' block list and is unblocked there. */
    @Test
    fun blockedUserIsListedAndUnblocked() {
        logIn()
        // Blocks the user, then goes through the own profile into Settings.
        steps("""
            open user_4
            wait 1500
            tap More
            tap Block user
            wait 1500
            tap Profile
            wait 1500
            tap Settings
            wait 1000""")
        assertTrue("Dan Keller" in steps("tap Blocked users\nwait 1500"))
        // After unblocking, the row's button reads Block again.
        assertTrue("Block" in steps("tap blockedUserCell_blockButton\nwait 1500"))
        val options = steps("""
            open user_4
            wait 1500
            tap More""")
        // The user's options offer blocking again, so the unblock reached the user's profile as
        // well.
        assertTrue(options.toString(), "Block user" in options)
    }

    /** A user is reported through the report form; a too short reason under "Other" is not sent. */
    @Test
    fun userIsReported() {
        logIn()
        // "spam" is too short a reason under Other.
        steps("""
            open user_4
            wait 1500
            tap More
            tap Report user
            wait 1000
            tap Other
            type reportForm_detailsInput spam""")
        // So send stays disabled, shown by the "(disabled" prefix.
        assertTrue(steps("tap reportForm_send").any { it.startsWith("(disabled") })
        val sent = steps("""
            type reportForm_detailsInput Posts the same ad in every comment.
            tap reportForm_send
            wait 1500""")
        assertTrue(sent.toString(), "toast: Thanks, the user has been reported." in sent)
    }
}
