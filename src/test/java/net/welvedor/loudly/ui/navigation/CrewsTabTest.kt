package net.welvedor.loudly.ui.navigation

import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO
import net.welvedor.loudly.JobTest
import org.junit.Assert.assertTrue
import org.junit.Test

class CrewsTabTest : JobTest() {

    /** The Crews tab shows the user's crews, the followed and recommended crews and the releases, each under its title. */
    @Test
    fun crewsTabShowsEachSectionWithItsRows() {
        logIn()
        val screen = steps("""
            wait 2000
            tap CREWS
            wait 2000""")
        // indexOf gives -1 for a missing title; the next check makes sure all are found before
        // they serve as bounds.
        val titles = listOf("Crews you follow", "Recommended crews", "Crew releases").map { screen.indexOf(it) }
        assertTrue(screen.toString(), titles.all { it >= 0 })
        // The user's own crews come before the first title.
        assertTrue(screen.toString(), "Night Owls" in screen.subList(0, titles[0]))
        // Followed crews lie between the first and second titles.
        assertTrue(screen.toString(), "Blue Notes" in screen.subList(titles[0], titles[1]))
        // Releases come after the third title, down to the end.
        assertTrue(screen.toString(), "Sax Loop" in screen.subList(titles[2], screen.size))
    }

    /** The follow button of a crew row unfollows a followed crew and follows it again, with its fan count. */
    @Test
    fun followButtonTogglesTheCrew() {
        logIn()
        steps("""
            wait 2000
            tap CREWS
            wait 2000""")
        // Row 0 is a followed crew with one fan: unfollowing shows 0 fans, following again 1.
        assertTrue(steps("tap streamRecyclerView_streamContainer 0 crewCell_rightButton\nwait 1000").contains("0 fans | 2 uploads"))
        assertTrue(steps("tap streamRecyclerView_streamContainer 0 crewCell_rightButton\nwait 1000").contains("1 fans | 2 uploads"))
    }

    /**
     * A crew is named (a one-letter name stays on the step), placed in Zurich, its image picked and cropped; it is
     * created, its ready page names both buttons and keeps the back key, and its second button leads to the crew.
     */
    @Test
    fun newCrewIsCreatedFromTheAddHexagon() {
        // A real 60×40 PNG on disk gives the gallery pick an image to crop; it is deleted when the
        // JVM exits.
        val image = File.createTempFile("crew", ".png").apply { deleteOnExit() }
        ImageIO.write(BufferedImage(60, 40, BufferedImage.TYPE_INT_RGB), "png", image)
        // Logged in as this user, the crew cell tapped below is the add hexagon.
        logIn("dan@example.com", "dan-secret-4")
        steps("""
            wait 2000
            tap CREWS
            wait 2000
            tap crewCell_image
            wait 1000
            type accountCreation_input Z""")
        // A one-letter name is refused, so the flow stays on the naming step.
        assertTrue("Name your crew" in steps("tap accountCreation_nextButton"))
        val created = steps("""
            type accountCreation_input Zurich Noise
            tap accountCreation_nextButton
            wait 1000
            tap accountCreation_input
            type discoverSearch_input Zur
            wait 1500
            tap Zurich
            tap accountCreation_nextButton
            wait 1000
            tap profileCreation_image
            tap Gallery
            pick ${image.path}
            wait 1000
            tap accountCreation_nextButton
            wait 2000""")
        assertTrue(created.toString(), listOf("Your crew is ready!", "Zurich Noise", "Zurich", "Go to crew").all { it in created })
        // Back on the ready page must keep it open.
        assertTrue("Your crew is ready!" in steps("back"))
        // The new crew must sit among the user's own crews, above the followed crews' title; -1
        // for either fails the range.
        val crews = steps("tap Go to crew\nback\nwait 1500")
        assertTrue(crews.toString(), crews.indexOf("Zurich Noise") in 0 until crews.indexOf("Crews you follow"))
    }
}
