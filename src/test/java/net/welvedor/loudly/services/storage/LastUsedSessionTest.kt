package net.welvedor.loudly.services.storage

import com.dravalor.android.js.mucoclient.authentication.UserAuthentication
import com.dravalor.android.js.mucoclient.client.services.LoginCredentials
import io.reactivex.Single
import net.welvedor.loudly.services.StandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class LastUsedSessionTest {

    private val standIn = StandIn()

    @After
    fun stop() = standIn.stop()

    private val UserAuthentication.token get() = (this as UserAuthentication.CaseTokenInfo).value

    @Test
    fun storedSessionIsReadBackAndRestoresTheUser() {
        val arena = standIn.arena
        val source = arena.sessionVia(arena.sessionSourceFor(LoginCredentials.Email("ada@example.com", "ada-secret-1")))
            .blockingGet().source.value!!
        val context = RuntimeEnvironment.getApplication()

        context.getJsDefaults().lastUsedSession = source
        val stored = context.getJsDefaults().lastUsedSession!!

        assertEquals(source.userAuthentication.token, stored.userAuthentication.token)
        assertEquals(source.userId to source.userInfo, stored.userId to stored.userInfo)
        assertEquals("1", arena.sessionVia(Single.just(stored)).blockingGet().user.identifier)

        context.getJsDefaults().lastUsedSession = null
        assertNull(context.getJsDefaults().lastUsedSession)
    }
}
