/*
 * Opens the share sheet of the first song in the home feed once for each button and checks what
 * that button hands off: an activity line, a toast or the clipboard's content. Every shared text
 * is expected to carry the same link.
 */
package net.welvedor.loudly.ui.components.share

import android.content.ClipboardManager
import net.welvedor.loudly.JobTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class ShareTest : JobTest() {

    /**
     * This is the first feed song's link, and each expected intent text embeds it.
     */
    private val link = "https://www.media-site.example/tracks/benbeats/basement-tape"

    /** Taps the sheet's button for the first song of the home tab. */
    private fun share(button: String) = steps("""
        tap streamRecyclerView_refreshStreamContainer 1 songCell_moreOptions
        tap Share track
        tap $button""")

    /** A song's share sheet posts to Facebook, Twitter, e-mail, the clipboard or another app. */
    @Test
    fun shareSheetActions() {
        logIn()
        assertTrue("activity: FacebookDialogFragment com.facebook.FacebookActivity" in share("shareDialog_fbButton"))
        assertTrue("activity: android.intent.action.CHOOSER [android.intent.action.SEND text/plain Listen to this track $link]" in share("shareDialog_twitterButton"))
        assertTrue("activity: android.intent.action.CHOOSER [android.intent.action.SEND message/rfc822 Check out this track Listen to this track: $link]" in share("shareDialog_emailButton"))
        assertTrue("toast: Link copied" in share("shareDialog_copyButton"))
        // The copy button's effect is checked on the system clipboard itself, not only through the
        // toast.
        assertEquals(link, host.activity.getSystemService(ClipboardManager::class.java).primaryClip!!.getItemAt(0).text)
        assertTrue("activity: android.intent.action.CHOOSER [android.intent.action.SEND text/plain Check out this track $link]" in share("shareDialog_moreButton"))
    }
}
