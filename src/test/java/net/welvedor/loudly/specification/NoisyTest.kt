/*
 * Checks that the AUDIO_BECOMING_NOISY broadcast pauses a playing song. This is read from the
 * media notification's middle button, which shows pause while playing and play once paused.
 */
package net.welvedor.loudly.specification

import com.quarizo.android.js.mediaplayer.mediaButtons
import net.welvedor.loudly.JobTest
import org.junit.Assert.assertEquals
import org.junit.Test

class NoisyTest : JobTest() {

    /** Headphones unplugged pause the playing song. */
    @Test
    fun unpluggedHeadphonesPause() {
        logIn()
        steps("""
            tap streamRecyclerView_refreshStreamContainer 1 songCell_songCover
            wait 2000""")
        assertEquals("pause", mediaButtons()[1])
        steps("broadcast android.media.AUDIO_BECOMING_NOISY")
        assertEquals("play", mediaButtons()[1])
    }
}
