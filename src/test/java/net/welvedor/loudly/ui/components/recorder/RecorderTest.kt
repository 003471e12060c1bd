package net.welvedor.loudly.ui.components.recorder

import net.welvedor.loudly.JobTest
import org.junit.Assert.assertTrue
import org.junit.Test

class RecorderTest : JobTest() {

    /** A filter swiped to, then a take recorded from the create menu shows its preview and post step, and posting queues its upload. */
    @Test
    fun recordedTakeIsPosted() {
        logIn()
        // Swiping the filters pager left shows the next filter, whose name appears in the texts.
        assertTrue("Lana" in steps("tap action_create\ntap create_openRecorder\nswipe recorder_filtersPager left"))
        // The first tap starts a take and the second stops it, about four seconds later.
        steps("""
            tap recorder_recordButton
            wait 4000
            tap recorder_recordButton""")
        // The post button is looked up directly, as its visibility is not among the texts.
        assertTrue(host.find("recorder_postVideoButton").isShown)
        assertTrue("snackbar:  is waiting to upload | Details" in steps("tap recorder_postVideoButton\nwait 1000"))
    }
}
