package net.welvedor.loudly.ui.components.login

import android.webkit.WebView
import net.welvedor.loudly.JobTest
import net.welvedor.loudly.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class LoginTest : JobTest() {

    /**
     * Links open in the app's own WebView, so the shadow's last loaded address is what the tap
     * opened; it may be null before any load.
     */
    private fun browserUrl() = shadowOf(host.activity.findViewById<WebView>(R.id.webView)).lastLoadedUrl

    /** The login choice links to the terms and the privacy policy. */
    @Test
    fun choiceLinksToTermsAndPrivacy() {
        steps("tap Terms of use")
        assertEquals("https://app-site.example/terms", browserUrl())
        steps("""
            back
            tap Privacy policy""")
        // Only the start of the policy address is checked.
        assertTrue(browserUrl()!!.startsWith("https://www.iubenda.com/privacy-policy/"))
    }

    /** A wrong password is refused with its reason; the right one opens the home tab. */
    @Test
    fun emailLogin() {
        // logIn takes the password as a parameter, so the wrong one leaves the e-mail form open
        // for the retry below.
        assertTrue("The provided credentials are invalid or expired" in logIn(password = "wrong-pass"))
        // Cancel closes the error and keeps the form filled, so only the password is typed again.
        steps("tap Cancel")
        assertTrue("Home" in steps("""
            type loginEmail_inputPassword ada-secret-1
            tap loginEmail_loginButton"""))
    }

    /** Facebook's token logs in; a token that the backend doesn't know is refused. */
    @Test
    fun facebookLogin() {
        // The facebook step supplies the given token; the backend doesn't know this one, so the
        // generic error shows.
        assertTrue("Something went wrong" in steps("tap Continue with Facebook\nfacebook fb-token-nobody"))
        assertTrue("Home" in steps("""
            tap Cancel
            tap Continue with Facebook
            facebook fb-token-ada"""))
    }

    /** Without the music app, its login says that no account was found and goes back. */
    @Test
    fun musicAppAccountNotFound() {
        steps("tap loginSelection_emailLogin")
        // With no music app present, its login ends in the not-found dialog.
        assertTrue("No music app account found" in steps("tap loginEmail_musicMakerJamLoginButton"))
        // Confirming goes back to the e-mail form, recognised by its forgotten-password link.
        assertTrue("Forgot your password?" in steps("tap credentialsNotFound_confirm"))
    }

    /** The reset link goes to a known e-mail; an unknown one is refused. */
    @Test
    fun forgotPassword() {
        steps("""
            tap loginSelection_emailLogin
            tap loginEmail_forgotPassword
            type accountCreation_input nobody@example.com""")
        assertTrue("No user is registered with this e-mail address." in steps("tap accountCreation_nextButton"))
        // Cancel keeps the reset page, so the known address is typed into the same input.
        steps("tap Cancel")
        assertTrue("An e-mail with instructions to reset the password has been sent to ben@example.com." in steps("""
            type accountCreation_input ben@example.com
            tap accountCreation_nextButton"""))
    }

    /** An account made page by page (a taken e-mail refused), then the welcome, then the home tab. */
    @Test
    fun accountCreationAndWelcome() {
        // Every page uses the same input and next button: name, e-mail, password, place, then a
        // last page passed without input.
        steps("""
            tap loginSelection_createAccount
            type accountCreation_input Eve Stone
            tap accountCreation_nextButton
            type accountCreation_input ada@example.com""")
        // A taken e-mail keeps the flow on the e-mail page, so after Cancel only the e-mail is
        // typed again.
        assertTrue("This email is already in use. Do you want to log in instead?" in steps("tap accountCreation_nextButton"))
        val welcome = steps("""
            tap Cancel
            type accountCreation_input eve@example.com
            tap accountCreation_nextButton
            type accountCreation_input eve-secret-5
            tap accountCreation_nextButton
            type accountCreation_input Hamburg
            tap accountCreation_nextButton
            tap accountCreation_nextButton""")
        assertTrue(welcome.toString(), welcome.containsAll(listOf("Welcome!", "Eve Stone")))
        assertTrue("Home" in steps("tap welcome_button"))
    }
}
