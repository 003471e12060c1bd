package net.welvedor.loudly.uploads.ui.songselect

import net.welvedor.loudly.JobTest
import org.junit.Assert.assertTrue
import org.junit.Test

class TrimSongTest : JobTest() {

    /**
     * A song picked for the recorder shows its length on the trim screen, the seek bar sets where it starts, and
     * DONE links it to the take: the posted shout-out's player opens the song.
     */
    @Test
    fun trimmedSongIsLinkedToTheShoutOut() {
        logIn()
        val picker = steps("tap action_create\ntap create_openRecorder\ntap recorder_addTrackLayout\nwait 1000")
        assertTrue("Trending tracks" in picker && "Night Drive" in picker)
        val trim = steps("tap selectSong_songsList 1 playableSquareSongCell_cover\ntap selectSong_done\nwait 2000")
        assertTrue("Night Drive" in trim && "03:32" in trim)
        // Moving the seek bar changes the shown time from the song's full 03:32.
        assertTrue("03:19" in steps("swipe trimSong_seekBar right"))
        // The take is posted with the song linked, then opened from My TV's row 2 once the new
        // shout-out is listed there.
        steps("""
            tap trimSong_done
            tap Close
            tap recorder_recordButton
            wait 4000
            tap recorder_recordButton
            tap recorder_postVideoButton
            wait 3000
            tap action_profile
            wait 2000
            scroll streamRecyclerView_refreshStreamContainer 2
            tap myTvRecyclerView 2 videoCell_thumb
            wait 2000""")
        // Opening the linked song starts playback, whose media notification names the song and its
        // artist.
        assertTrue("notification: Night Drive | Ada Rivers" in steps("tap linkedSongCover\nwait 1000"))
    }
}
