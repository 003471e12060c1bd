/*
 * Checks the client's OAuth flow against a local backend server. An e-mail login gives a token
 * that authorizes a user call. A token made expired is refreshed before the call goes out. Each
 * test builds its own server and client and stops the server afterwards.
 */
package com.dravalor.android.js.mucoclient

import com.dravalor.android.js.mucoclient.authentication.MutableUserAuthentication
import com.dravalor.android.js.mucoclient.authentication.UserAuthentication
import com.dravalor.android.js.mucoclient.client.services.LoginCredentials
import java.util.Date
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.backend.BackendServer

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class OAuthTest {
    private val server = BackendServer.start(0)
    private val client = client(server.baseUrl())

    @After
    fun stop() = server.stop()

    /**
     * Blocks until the login's token arrives. client() moves main-thread results onto the
     * trampoline, so blockingGet never waits on a looper the test itself holds.
     */
    private fun login() = client.tokenInfoForCredentials(LoginCredentials.Email("ada@example.com", "ada-secret-1")).blockingGet()

    @Test
    fun loginTokenAuthorizesTheUsersCalls() {
        val token = login()
        val auth = MutableUserAuthentication(UserAuthentication.CaseTokenInfo(token))

        assertFalse(token.isExpired)
        assertEquals("1", client.userFor(auth).blockingGet().identifier)
    }

    @Test
    fun expiredTokenIsRefreshedBeforeTheCall() {
        // Date(0) is the epoch, so the copy counts as expired. The "stale" access token lets the
        // check below tell whether a new token replaced it.
        val expired = login().copy(accessToken = "stale", accessTokenExpirationDate = Date(0))
        val auth = MutableUserAuthentication(UserAuthentication.CaseTokenInfo(expired))

        assertEquals("1", client.userFor(auth).blockingGet().identifier)
        // The refresh is written back into auth, so current() gives the new token, not the expired
        // copy.
        val refreshed = (auth.current().blockingGet() as UserAuthentication.CaseTokenInfo).value
        assertNotEquals("stale", refreshed.accessToken)
        assertFalse(refreshed.isExpired)
    }
}
