/*
 * Checks how the HTTP client turns server error answers into exceptions and error categories.
 * errorOf runs one client call against a Loopback server that answers every request with the given
 * status and body, and returns the single error the call ends with. The three login tests cover a
 * rejected login, a taken username that carries suggestions, and a 503 with no JSON body. The
 * refresh test expects an expired token's refused refresh to be categorised as log and logout.
 */
package com.dravalor.android.js.mucoclient

import com.dravalor.android.js.mucoclient.authentication.MutableUserAuthentication
import com.dravalor.android.js.mucoclient.authentication.TokenInfo
import com.dravalor.android.js.mucoclient.authentication.UserAuthentication
import com.dravalor.android.js.mucoclient.client.implementation.HttpClient
import com.dravalor.android.js.mucoclient.client.services.LoginCredentials
import com.dravalor.android.js.mucoclient.http.ErrorDefinition
import com.dravalor.android.js.mucoclient.http.HttpValidationException
import com.dravalor.android.js.mucoclient.http.isServiceUnavailable
import com.dravalor.android.js.mucoclient.http.isTokenRelated
import com.dravalor.android.js.mucoclient.http.matches
import io.reactivex.Single
import java.util.Date
import java.util.concurrent.TimeUnit
import net.welvedor.loudly.specification.ErrorHandleCategory
import net.welvedor.loudly.specification.errorHandleCategories
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ErrorMappingTest {

    /** The error the call fails with while the server answers status and body. */
    private fun errorOf(status: Int, body: String, call: (HttpClient) -> Single<*>): Throwable {
        val server = Loopback { status to body }
        try {
            // Waits up to ten seconds; single() fails the test unless exactly one error was
            // reported.
            return call(client(server.baseUrl)).test().awaitDone(10, TimeUnit.SECONDS).errors().single()
        } finally {
            // Stopping in finally frees the server even when the call or the waiting throws.
            server.stop()
        }
    }

    /**
     * Every login test sends the same credentials, so the server's answer alone decides the error.
     */
    private val login: (HttpClient) -> Single<*> = { it.tokenInfoForCredentials(LoginCredentials.Email("ada@example.com", "wrong")) }

    @Test
    fun badLoginIsInvalidCredentials() {
        // A 404 carrying invalid_grant must still match invalid credentials and must not count as
        // a token problem.
        val error = errorOf(404, """{"error":"invalid_grant","error_description":"invalid username and password combination","suggestions":[]}""", login)

        assertTrue((error as HttpValidationException).matches(ErrorDefinition.invalidCredentials))
        assertFalse(error.isTokenRelated())
    }

    @Test
    fun usernameTakenCarriesSuggestions() {
        // The unusual status 450 is kept as the exception's responseCode, next to the suggestions
        // from the body.
        val error = errorOf(450, """{"error":"username taken","suggestions":["ada2","ada_3"]}""", login) as HttpValidationException

        assertEquals(450, error.responseCode)
        assertEquals("ada2", error.suggestions[0])
    }

    @Test
    fun maintenanceWithoutJsonBodyIsRecognisedByTheStatusText() {
        // The body is not JSON, so only the status can mark the service as unavailable.
        assertTrue(errorOf(503, "<html>down</html>", login).isServiceUnavailable)
    }

    @Test
    fun refusedRefreshTokenEndsInRefreshTokenNotReceived() {
        // A token expiring at Date(0) is expired, so refreshIfNeeded sends the refresh that the
        // server then refuses.
        val expired = TokenInfo("bearer", "old", "revoked", Date(0))
        val error = errorOf(400, """{"error":"invalid_grant","error_description":"invalid refresh token"}""") {
            it.refreshIfNeeded(MutableUserAuthentication(UserAuthentication.CaseTokenInfo(expired)))
        }

        assertEquals("RefreshTokenNotReceivedException", error.javaClass.simpleName)
        // The app finds the refused refresh token inside it, and logs out.
        assertEquals(setOf(ErrorHandleCategory.LOG, ErrorHandleCategory.LOGOUT), errorHandleCategories(error))
    }
}
