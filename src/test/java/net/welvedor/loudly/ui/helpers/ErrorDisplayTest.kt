/*
 * Passes one failure of each kind to displayMessage on the application context and compares the
 * text it returns with the expected message.
 */
package net.welvedor.loudly.ui.helpers

import com.dravalor.android.js.mucoclient.http.HttpValidationException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ErrorDisplayTest {

    /** The message a failure shows: no network, a slow server, a refused login, the backend's own reason, else the fallback. */
    @Test
    fun failuresShowTheirMessages() {
        val context = RuntimeEnvironment.getApplication()
        // Builds an HttpValidationException with the given reason first, status 400, an empty list
        // and an empty string.
        fun refused(reason: String) = HttpValidationException(reason, 400, listOf(), "")
        assertEquals("We were not able to reach the internet. Try checking your internet connectivity.", context.displayMessage(UnknownHostException()))
        assertEquals("Reaching out to our servers is taking too long. Try again later.", context.displayMessage(SocketTimeoutException()))
        // The reason invalid_grant maps to the credentials message, while another reason, as in
        // the next line, is shown as it stands.
        assertEquals("The provided credentials are invalid or expired", context.displayMessage(refused("invalid_grant")))
        assertEquals("username taken", context.displayMessage(refused("username taken")))
        // An exception of none of the kinds above gets the fallback text.
        assertEquals("Something went wrong. Please try again.", context.displayMessage(IllegalStateException()))
    }
}
