package net.welvedor.loudly

import android.view.View
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import standin.host.Host
import standin.host.HostInstrumentation
import standin.host.HostMediaController
import standin.host.HostMediaMetadataRetriever
import standin.host.HostMediaSession

/**
 * A job as the user takes it from the start: the host (the backend's stand-in on loopback, the app launched as Android
 * launches it) and the user's steps, as in the start's scripts.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp", shadows = [HostInstrumentation::class, HostMediaMetadataRetriever::class, HostMediaSession::class, HostMediaController::class])
abstract class JobTest {
    /**
     * Set anew before each test and stopped after it, so no state passes between tests.
     */
    lateinit var host: Host

    @Before
    fun launch() {
        host = Host().start()
    }

    @After
    fun stop() = host.stop()

    /** Takes the steps, one a line, and gives the screen after the last, with what was posted or started on the way. */
    fun steps(script: String): List<String> {
        // Lines are trimmed and blank ones dropped, so indented triple-quoted scripts work; each
        // line is one step.
        script.lines().map { it.trim() }.filter { it.isNotEmpty() }.forEach { host.step(it) }
        // The screen is read once, after the last step.
        return host.screen()
    }

    /** Logs in through the e-mail login, as the README's example does, and waits a while for the tab bar. */
    fun logIn(email: String = "ada@example.com", password: String = "ada-secret-1") = steps("""
        tap loginSelection_emailLogin
        type loginEmail_inputEmail $email
        type loginEmail_inputPassword $password
        tap loginEmail_loginButton""").also { host.settle(5000) { host.activity.findViewById<View>(R.id.tabNavigation_tabBar)?.isShown == true } }
}
