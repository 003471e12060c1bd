/*
 * Checks that the last used session survives being written to and read from the app's defaults.
 * The token's access and refresh tokens, its expiry to the second, the user id and the shown user
 * fields must all survive. The session read back must also restore the user through the arena.
 * StandIn builds that arena as the app does, pointed at a local backend through a system property.
 */
package net.welvedor.loudly.services.storage

import com.dravalor.android.js.mucoarena.entity.UserInfo
import com.dravalor.android.js.mucoclient.authentication.UserAuthentication
import com.dravalor.android.js.mucoclient.client.services.LoginCredentials
import com.dravalor.android.js.mucoarena.Arena
import com.dravalor.android.js.mucoarena.session.TokenManager
import com.dravalor.android.js.mucoclient.authentication.ClientAuthentication
import io.reactivex.Single
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.schedulers.Schedulers
import net.welvedor.loudly.services.ServiceConfiguration
import net.welvedor.loudly.services.ServiceOrchestrator
import net.welvedor.loudly.services.configuration.default
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import standin.backend.BackendServer

/** The stand-in backend, and the arena the app builds for it (results on the calling thread). */
class StandIn {
    val server: BackendServer = BackendServer.start(0)

    /**
     * Initializers and init blocks run in written order, so this block runs before arena is built
     * below. The arena therefore already sees the backend address and the trampoline scheduler.
     */
    init {
        System.setProperty("loudly.backend.url", server.baseUrl())
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
    }

    val arena: Arena = ServiceOrchestrator.arenaForConfiguration(
        ServiceConfiguration.default,
        RuntimeEnvironment.getApplication(),
        TokenManager(ClientAuthentication("LIVE_CLIENT_ID", "LIVE_CLIENT_SECRET")))

    /**
     * Undoes both global settings, so later tests in the same process see neither this backend's
     * address nor the trampoline scheduler.
     */
    fun stop() {
        server.stop()
        System.clearProperty("loudly.backend.url")
        RxAndroidPlugins.reset()
    }
}

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class LastUsedSessionTest {

    private val standIn = StandIn()

    @After
    fun stop() = standIn.stop()

    /** What the stored form keeps of a token: not its type, and its expiry to the second. */
    private val UserAuthentication.token get() = (this as UserAuthentication.CaseTokenInfo).value
        .run { listOf(accessToken, refreshToken, accessTokenExpirationDate.time / 1000) }

    /** What the stored form keeps of the user. */
    private val UserInfo.shown get() = listOf(name, artistName, profileImageURL)

    @Test
    fun storedSessionIsReadBackAndRestoresTheUser() {
        val arena = standIn.arena
        val source = arena.sessionVia(arena.sessionSourceFor(LoginCredentials.Email("ada@example.com", "ada-secret-1")))
            .blockingGet().source.value!!
        val context = RuntimeEnvironment.getApplication()

        context.getJsDefaults().lastUsedSession = source
        val stored = context.getJsDefaults().lastUsedSession!!

        assertEquals(source.userAuthentication.token, stored.userAuthentication.token)
        assertEquals(source.userId to source.userInfo?.shown, stored.userId to stored.userInfo?.shown)
        // Single.just feeds the stored session straight into sessionVia, so the user must be
        // rebuilt from the stored form alone.
        assertEquals("1", arena.sessionVia(Single.just(stored)).blockingGet().user.identifier)

        // Setting null clears the stored session, and reading it then gives null.
        context.getJsDefaults().lastUsedSession = null
        assertNull(context.getJsDefaults().lastUsedSession)
    }
}
