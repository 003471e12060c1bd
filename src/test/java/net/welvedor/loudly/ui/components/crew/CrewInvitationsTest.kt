package net.welvedor.loudly.ui.components.crew

import net.welvedor.loudly.JobTest
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class CrewInvitationsTest : JobTest() {

    /**
     * Each wait gives the next screen time to load; the texts returned are those of the
     * invitations list.
     */
    private fun openInvitations() = steps("""
        wait 2000
        tap Profile
        wait 1500
        tap Crew invitations
        wait 1500""")

    /** Accepting an invitation joins the crew, which then shows among the user's crews. */
    @Test
    fun acceptedInvitationJoinsTheCrew() {
        logIn()
        assertTrue("Blue Notes" in openInvitations())
        assertTrue("You joined the crew!" in steps("tap streamRecyclerView_streamContainer 0 openInvite_accept"))
        val crews = steps("""
            back
            back
            tap CREWS
            wait 1500""")
        // indexOf gives -1 for a missing text, so this fails if the crew is absent, if the title
        // is absent, or if the crew sits below the followed crews' title rather than among the
        // user's own.
        assertTrue(crews.toString(), crews.indexOf("Blue Notes") in 0 until crews.indexOf("Crews you follow"))
    }

    /** Declining an invitation removes it from the list, which then says there are none. */
    @Test
    fun declinedInvitationLeavesTheList() {
        logIn()
        openInvitations()
        val screen = steps("""
            tap streamRecyclerView_streamContainer 0 openInvite_decline
            wait 1500""")
        // The test expects this to be the only invitation, so declining it leaves the empty-list
        // message.
        assertFalse(screen.toString(), "Blue Notes" in screen)
        assertTrue(screen.toString(), "There are no crew invitations." in screen)
    }

    /** The crew's admin invites a user from the crew's invitable users. */
    @Test
    fun adminInvitesAUser() {
        logIn()
        val invited = steps("""
            open crew_1
            wait 2000
            tap More
            tap Invite members
            wait 1500
            tap Invite
            wait 1500""")
        assertTrue(invited.toString(), "Invited" in invited)
    }
}
