package net.welvedor.loudly.ui.components.settings

import android.webkit.WebView
import android.widget.CompoundButton
import net.welvedor.loudly.JobTest
import net.welvedor.loudly.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class SettingsTest : JobTest() {

    /** The profile's settings button, an image without text. */
    private fun openSettings(): List<String> {
        logIn()
        steps("tap action_profile")
        // The settings button has no text, so it is tapped by index 1 within its container.
        return steps("tap buttonContainer 1")
    }

    /** The profile's settings button lists the settings, down to the version above the tab bar. */
    @Test
    fun listsTheSettings() {
        assertTrue(openSettings().containsAll(listOf("Settings", "Report a problem", "Blocked users", "About")))
        // Scrolling 19 rows reaches the end of the list, where the version sits.
        assertTrue(steps("scroll streamList_recyclerView 19").containsAll(listOf("Privacy", "Sign out", "1.0")))
    }

    /** A link of the settings opens in the app's browser. */
    @Test
    fun guidelinesOpenInTheBrowser() {
        openSettings()
        steps("tap Community guidelines")
        // The link opens in the app's WebView, so its address is read from the shadow.
        assertEquals("https://app-site.example/code-of-conduct", shadowOf(host.activity.findViewById<WebView>(R.id.webView)).lastLoadedUrl)
    }

    /** Turning the analytics off is kept for the next visit. */
    @Test
    fun privacyChoiceIsKept() {
        openSettings()
        // Privacy is near the end of the list, so the list is scrolled before the tap.
        steps("scroll streamList_recyclerView 19")
        steps("tap Privacy")
        // Leaving and reopening Privacy builds the switch again, so its state must come from the
        // stored choice.
        steps("""
            tap notificationCell_switch
            back
            tap Privacy""")
        // One tap leaves it unchecked, so analytics start on and the off choice was kept.
        assertFalse((host.find("notificationCell_switch") as CompoundButton).isChecked)
    }

    /** About shows the version and the open source licences. */
    @Test
    fun aboutShowsTheLicences() {
        openSettings()
        assertTrue("Version 1.0" in steps("tap About"))
        assertTrue(steps("tap about_moreInfo").any { "Apache License 2.0" in it })
    }

    /** Report a problem hands a message with the user's and the device's details to a sending app. */
    @Test
    fun problemReportIsSent() {
        openSettings()
        // The chooser for the report is the last text the step produces.
        val sent = steps("tap Report a problem").last()
        assertTrue(sent, sent.startsWith("activity: android.intent.action.CHOOSER [android.intent.action.SEND text/plain Loudly Support"))
        assertTrue(sent, "User identifier: 1" in sent)
    }
}
