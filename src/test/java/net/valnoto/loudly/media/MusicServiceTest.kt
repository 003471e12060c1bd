/*
 * Checks, through the app as launched, that another app browsing the media service sees the root
 * first and then the user's uploads.
 */
package net.valnoto.loudly.media

import net.welvedor.loudly.JobTest
import org.junit.Assert.assertEquals
import org.junit.Test

class MusicServiceTest : JobTest() {

    /** Another app browses the user's uploads. */
    @Test
    fun browsesTheUsersUploads() {
        logIn()
        assertEquals("browse /: HOT_TRACKS Hot Tracks, 1 My Uploads", steps("browse").last())
        assertEquals("browse 1: 101 Summer Lights, 102 Night Drive", steps("browse 1").last())
    }
}
