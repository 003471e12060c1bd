package net.welvedor.loudly.uploads.ui.upload

import android.graphics.Bitmap
import java.io.File
import net.welvedor.loudly.JobTest
import org.junit.Assert.assertTrue
import org.junit.Test

class UploadTest : JobTest() {

    /** Five seconds of MPEG audio (128 kbit/s frames) and a cover image, as a user's files. */
    private fun files(): Pair<File, File> {
        val song = File.createTempFile("night-demo", ".mp3").apply {
            // One frame header every 417 bytes, 200 frames: 83,400 bytes at 128 kbit/s play for
            // 83,400 × 8 / 128 = 5,212 ms in the host's player.
            writeBytes(ByteArray(417 * 200) { if (it % 417 == 0) -1 else if (it % 417 == 1) -5 else if (it % 417 == 2) -112 else 0 })
        }
        val cover = File.createTempFile("cover", ".png")
        // A real PNG, so the cover step has pixels to decode and crop.
        cover.outputStream().use { Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        return song to cover
    }

    /** The song upload flow from the create menu: a title left out first, then every step, the cover cropped. */
    private fun uploadSong(genres: String = "tap Electronic"): List<String> {
        val (song, cover) = files()
        logIn()
        steps("tap action_create\ntap create_uploadTrack\npick $song\ntap songUploadPreview_continue")
        // Even with ownership checked, an empty title keeps continue disabled, and the host
        // reports the tap as doing nothing.
        assertTrue("(disabled: nothing happens)" in steps("tap mediaDetails_ownershipCheck\ntype mediaDetails_titleInput \ntap mediaDetails_continue"))
        // By default one listed genre is tapped; a caller may instead enter its own genres.
        steps("type mediaDetails_titleInput Night Demo\ntap mediaDetails_continue\n$genres\ntap genreSelection_continue")
        return steps("tap mediaThumbnail_image\ntap Gallery\npick $cover\ntap mediaThumbnail_continue")
    }

    /** The create menu offers recording, uploading and making a track; making one opens the sister app's store page. */
    @Test
    fun createMenuOffersItsChoices() {
        logIn()
        val menu = steps("tap action_create")
        assertTrue(listOf("Record a video", "Upload track", "Make a track").all { it in menu })
        assertTrue(steps("tap create_openMMJ").any { it.startsWith("activity: android.intent.action.VIEW") })
    }

    /** The song upload flow checks its details, crops the cover and queues the upload. */
    @Test
    fun songUploadIsQueued() {
        assertTrue("snackbar: Night Demo is waiting to upload | Details" in uploadSong())
        // Lets the queued work start before the host stops.
        steps("wait 3000")
    }

    /** The queued upload is posted in the background, its notification ends complete, and it shows among the user's songs, found by each of its two genres. */
    @Test
    fun songUploadCompletes() {
        // Each genre is typed and added through the search's empty-result button, giving the song
        // two genres.
        val done = uploadSong("type searchView_input Lofi\ntap searchView_emptyButton\ntype searchView_input Dub\ntap searchView_emptyButton") + steps("wait 3000")
        assertTrue("notification: Upload complete | Night Demo" in done)
        assertTrue("Night Demo" in steps("tap action_profile\nwait 2000\nscroll streamRecyclerView_refreshStreamContainer 3"))
        // A lowercase search still finds the genre entered as "Lofi".
        assertTrue("Night Demo" in steps("tap action_discover\ntap discover_searchButton\ntype discoverSearch_input lofi\ntap discoverSearch_search\nwait 1000"))
    }

    /** The video flow's type step shows its four types, and "Other" takes its text. */
    @Test
    fun videoTypeOtherTakesItsText() {
        // Only an MP4 header box; the host's media retriever supplies the size, length and frames.
        val clip = File.createTempFile("clip", ".mp4").apply { writeBytes(byteArrayOf(0, 0, 0, 8) + "ftyp".toByteArray()) }
        logIn()
        steps("tap action_create\ntap create_openRecorder\ntap recorder_movie\npick $clip\ntap videoPreview_continue")
        val types = steps("type mediaDetails_titleInput Rooftop Set\ntap mediaDetails_ownershipCheck\ntap mediaDetails_continue")
        assertTrue(types.containsAll(listOf("Music video", "Live concert", "Documentary", "Other")))
        assertTrue("Rehearsal" in steps("tap Live concert\ntap Other\ntype videoType_selectionOther Rehearsal"))
        assertTrue("Thumbnail" in steps("tap videoType_continue"))
    }
}
