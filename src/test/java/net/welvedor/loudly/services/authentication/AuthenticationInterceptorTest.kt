/*
 * Checks token refresh on the Retrofit side. An OkHttp client carrying AuthenticationInterceptor
 * is given a TokenManager that holds an expired token. It must refresh the token through OAuthAPI
 * before calling user/me on a local backend. The token itself comes from a real e-mail login
 * through the HTTP client and is then made expired.
 */
package net.welvedor.loudly.services.authentication

import com.dravalor.android.js.mucoarena.session.TokenManager
import com.dravalor.android.js.mucoclient.authentication.ClientAuthentication
import com.dravalor.android.js.mucoclient.authentication.UserAuthentication
import com.dravalor.android.js.mucoclient.client
import com.dravalor.android.js.mucoclient.client.services.LoginCredentials
import java.util.Date
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import standin.backend.BackendServer

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AuthenticationInterceptorTest {
    private val server = BackendServer.start(0)

    @After
    fun stop() = server.stop()

    /** The Retrofit side: an expired token is refreshed before the call, which goes out with the new one. */
    @Test
    fun expiredTokenIsRefreshedBeforeTheCall() {
        val expired = client(server.baseUrl()).tokenInfoForCredentials(LoginCredentials.Email("ada@example.com", "ada-secret-1"))
            .blockingGet().copy(accessToken = "stale", accessTokenExpirationDate = Date(0))
        val manager = TokenManager(ClientAuthentication("LIVE_CLIENT_ID", "LIVE_CLIENT_SECRET")).apply { setNext(UserAuthentication.CaseTokenInfo(expired)) }
        // The interceptor needs the API, and the API's Retrofit needs the very OkHttp client the
        // interceptor goes into. The lambda breaks this cycle: Retrofit is only built when the
        // lambda runs, after http is set.
        lateinit var http: OkHttpClient
        val api = { Retrofit.Builder().baseUrl(server.baseUrl()).client(http).addConverterFactory(GsonConverterFactory.create()).build().create(OAuthAPI::class.java) }
        http = OkHttpClient.Builder().addInterceptor(AuthenticationInterceptor(api, manager)).build()

        assertEquals(200, http.newCall(Request.Builder().url(server.baseUrl() + "user/me").build()).execute().code())
        // After the call, the manager holds the refreshed token, not the stale one.
        val refreshed = (manager.current() as UserAuthentication.CaseTokenInfo).value
        assertNotEquals("stale", refreshed.accessToken)
        assertFalse(refreshed.isExpired)
    }
}
