/*
 * Taps the create menu's music-app entry twice. The first tap happens while the package manager
 * doesn't know the app. The second comes after a launcher activity for the app is registered in
 * Robolectric's shadow package manager, and each time the test checks the last screen line for the
 * intent that was started.
 */
package net.welvedor.loudly.ui.navigation.create

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import net.welvedor.loudly.JobTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class SisterAppTest : JobTest() {

    /** "make a track" opens the music app's store page, or the music app once it is installed. */
    @Test
    fun makeATrackOpensTheMusicApp() {
        logIn()
        val store = steps("""
            tap action_create
            tap create_openMMJ""").last()
        assertTrue(store, store.startsWith("activity: android.intent.action.VIEW https://play.google.com/store/apps/details?id=com.dravalor.android.mmjam"))
        val app = ComponentName("com.dravalor.android.mmjam", "com.dravalor.android.mmjam.Main")
        // Registering the activity with a MAIN and LAUNCHER filter makes the app resolvable, so
        // the same tap now starts it instead of the store page.
        shadowOf(host.activity.packageManager).apply {
            addActivityIfNotPresent(app)
            addIntentFilterForActivity(app, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        }
        assertEquals("activity: android.intent.action.MAIN com.dravalor.android.mmjam.Main", steps("""
            tap action_create
            tap create_openMMJ""").last())
    }
}
