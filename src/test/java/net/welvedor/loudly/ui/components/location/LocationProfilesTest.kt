/*
 * Logs in, taps the place on the user's own profile and checks the people listed there, then the
 * crews listed under its Crews tab.
 */
package net.welvedor.loudly.ui.components.location

import net.welvedor.loudly.JobTest
import org.junit.Assert.assertTrue
import org.junit.Test

class LocationProfilesTest : JobTest() {

    /** The profile's place opens the people and crews around it. */
    @Test
    fun placeShowsPeopleAndCrewsNearby() {
        logIn()
        val people = steps("tap action_profile\nwait 1000\ntap Berlin\nwait 1000")
        listOf("People", "@benbeats", "@cleo").forEach { assertTrue(it, it in people) }
        // Crews is tapped on the same place screen.
        val crews = steps("tap Crews\nwait 1000")
        assertTrue("Night Owls" in crews)
        assertTrue("Blue Notes" in crews)
    }
}
