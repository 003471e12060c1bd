package com.quarizo.android.js.mediaplayer

import android.app.Notification
import android.app.NotificationManager
import net.welvedor.loudly.JobTest
import net.welvedor.loudly.ui.components.media.progress
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** The media notification: the one with buttons. */
fun JobTest.mediaNotification(): Notification =
    shadowOf(host.activity.getSystemService(NotificationManager::class.java)).allNotifications.single { it.actions != null }

/** The media notification's buttons, as the user sees them. */
fun JobTest.mediaButtons(): List<String> = mediaNotification().actions.map { it.title.toString() }

/**
 * Runs on JobTest's host, so a fresh app and backend serve each test.
 */
class MediaNotificationTest : JobTest() {

    /** A playing song shows its media notification, whose buttons pause it, play it and skip to the next song. */
    @Test
    fun notificationPausesTheSong() {
        logIn()
        // The wait gives playback time to start and post its notification.
        assertTrue("notification: Basement Tape | Ben Okafor" in steps("""
            tap streamRecyclerView_refreshStreamContainer 1 songCell_songCover
            wait 2000"""))
        assertEquals(listOf("previous", "pause", "next"), mediaButtons())
        // The progress is read at the moment of pausing, to compare against later.
        val paused = steps("tap notification pause").progress()
        assertEquals(listOf("previous", "play", "next"), mediaButtons())
        // Equal progress 2000 ms later shows playback really stopped, not just the button label.
        assertEquals(paused, steps("wait 2000").progress())
        // Play and then next reach the following song.
        assertTrue("Block Party" in steps("tap notification play\ntap notification next"))
    }
}
