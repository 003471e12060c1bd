package net.welvedor.loudly.ui.components.recorder

import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.os.SystemClock
import android.view.MotionEvent
import net.welvedor.loudly.JobTest
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.util.DataSource

class RecorderTest : JobTest() {

    /** The record button takes touches, not clicks: a finger's press on it. */
    private fun pressRecord() {
        val time = SystemClock.uptimeMillis()
        host.find("recorder_recordButton").dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        host.settle(1000)
    }

    /** K1: a take recorded from the create menu shows its preview and post step, and posting queues its upload. */
    @Test
    fun recordedTakeIsPosted() {
        logIn()
        steps("tap action_create\ntap create_openRecorder")
        pressRecord()
        host.settle(4000)
        pressRecord()
        assertTrue(host.find("recorder_postVideoButton").isShown)
        // The device's media retriever knows the take's size and frames; the host's knows none.
        host.activity.cacheDir.listFiles { f -> f.name.endsWith(".mp4") }!!.forEach {
            val source = DataSource.toDataSource(it.absolutePath)
            ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "64")
            ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "64")
            ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, "4000")
            ShadowMediaMetadataRetriever.addFrame(source, 2_000_000, Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888))
        }
        assertTrue("snackbar:  is waiting to upload | Details" in steps("tap recorder_postVideoButton\nwait 1000"))
    }
}
