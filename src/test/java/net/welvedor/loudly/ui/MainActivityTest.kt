package net.welvedor.loudly.ui

import android.view.View
import android.view.ViewGroup
import net.welvedor.loudly.JobTest
import net.welvedor.loudly.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowLog

class MainActivityTest : JobTest() {

    /** The app starts on the login, and the login is tracked from its beginning to the home screen. */
    @Test
    fun startsOnTheLoginAndTracksIt() {
        // The host launched in @Before, so the first screen comes with no steps.
        assertTrue("Log in with email" in host.screen())
        logIn()
        val events = ShadowLog.getLogsForTag("FirebaseAnalytics").map { it.msg }
        // Order does not matter; the full event list is printed on failure.
        assertTrue(events.toString(), events.containsAll(listOf("begin_authentication {}", "click_loginViaEmail {at=_Authentication_SignIn}", "appear_Homescreen {at=_}")))
    }

    /** Back on the home tab asks for a second back, which closes the app. */
    @Test
    fun secondBackCloses() {
        logIn()
        assertTrue("toast: Press back again to exit" in steps("back"))
        // The first back only shows the toast and keeps the app open.
        assertFalse(host.activity.isFinishing)
        steps("back")
        assertTrue(host.activity.isFinishing)
    }

    /** A restart with a stored session opens the home tab without the login. */
    @Test
    fun restartRestoresTheSession() {
        logIn()
        steps("restart")
        // After the restart the tab bar is waited for again, as logIn's wait covered only the
        // first launch.
        host.settle(5000) { host.activity.findViewById<View>(R.id.tabNavigation_tabBar)?.isShown == true }
        val screen = host.screen()
        // Both tabs are shown and the login is gone.
        assertTrue(screen.toString(), screen.containsAll(listOf("Following", "Home")) && "Log in with email" !in screen)
    }

    /** A session registers the device for pushes; signing out removes it and shows the login, prefilled. */
    @Test
    fun signOutRemovesTheDeviceAndShowsTheLogin() {
        logIn()
        steps("tap action_profile")
        (host.find("buttonContainer") as ViewGroup).getChildAt(1).performClick()
        assertTrue("Log in with email" in steps("""
            wait 0
            scroll streamList_recyclerView 19
            tap Sign out"""))
        // Each request is logged with its endpoint after "endpoint: "; only device/ calls are
        // kept, in order.
        val requests = ShadowLog.getLogsForTag("Crashlytics").map { it.msg.substringAfter("endpoint: ") }
        assertEquals(listOf("device/add", "device/remove"), requests.filter { it.startsWith("device/") })
        // The login form comes back with the last e-mail filled in.
        assertTrue("ada@example.com" in steps("tap loginSelection_emailLogin"))
    }
}
