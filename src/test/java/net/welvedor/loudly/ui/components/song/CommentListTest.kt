package net.welvedor.loudly.ui.components.song

import net.welvedor.loudly.JobTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class CommentListTest : JobTest() {

    /** A song's comment list shows its comments, sends no empty comment and shows a posted one. */
    @Test
    fun songCommentIsPosted() {
        logIn()
        val before = steps("open comments-of-song_101\nwait 1000")
        assertTrue("Love this one!" in before)
        // A send with an empty input must leave the texts exactly as they were.
        assertEquals(before, steps("tap commentList_send\nwait 1000"))
        assertTrue("Catchy chorus." in steps("type commentList_input Catchy chorus.\ntap commentList_send\nwait 1000"))
    }
}
