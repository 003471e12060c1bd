package net.welvedor.loudly.ui.components.login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.dravalor.android.js.mucoarena.session.Session
import com.dravalor.android.js.mucoarena.session.TokenManager
import com.dravalor.android.js.mucoclient.authentication.ClientAuthentication
import io.reactivex.Observable
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import net.welvedor.loudly.R
import net.welvedor.loudly.analyticstracking.AnalyticsServiceProvider
import net.welvedor.loudly.services.ServiceConfiguration
import net.welvedor.loudly.services.ServiceOrchestrator
import net.welvedor.loudly.services.Services
import net.welvedor.loudly.services.StandIn
import net.welvedor.loudly.services.configuration.default
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/**
 * The login flow's side as MainFragment plays it: the committed variant becomes a session through the arena.
 * It serves analytics as MainActivity does.
 */
class LoginHost : Fragment(), LoginData, AnalyticsServiceProvider {
    override var loginVariant: LoginData.Variant? = null
    var session: Session? = null
    var error: Throwable? = null
    val done = CountDownLatch(1)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(inflater.context).apply { id = R.id.main_container }

    override fun commitCurrentLoginVariant(onError: ((Throwable) -> Unit)?, accountCreated: Boolean) {
        val credentials = (loginVariant as LoginData.Variant.Credentials).value
        val arena = Services.shared.arena
        arena.sessionVia(arena.sessionSourceFor(credentials)).subscribe({ session = it; done.countDown() }, { error = it; done.countDown() })
    }

    override fun proceedToWelcomeScreen(session: Session) {}

    override fun analyticsService(sender: Any) = Services.shared.analytics
}

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class EmailLoginTest {

    private val standIn = StandIn()

    @After
    fun stop() = standIn.stop()

    private fun showLogin(activity: FragmentActivity): Pair<LoginHost, View> {
        val host = LoginHost()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host).commitNow()
        val login = LoginWithEmailFragment { LoginWithEmailFragment.ViewModel() }
        host.childFragmentManager.beginTransaction().add(R.id.main_container, login).commitNow()
        return host to login.requireView()
    }

    @Test
    fun typedCredentialsLogInAndPrefillTheNextLogin() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.setTheme(R.style.AppTheme)
        Services.shared = ServiceOrchestrator().createApplicationServices(
            ServiceOrchestrator.Dependencies(activity, Observable.never()),
            ServiceConfiguration.default,
            TokenManager(ClientAuthentication("LIVE_CLIENT_ID", "LIVE_CLIENT_SECRET")))

        val (host, view) = showLogin(activity)
        view.findViewById<EditText>(R.id.loginEmail_inputEmail).setText("ada@example.com")
        view.findViewById<EditText>(R.id.loginEmail_inputPassword).setText("ada-secret-1")
        ShadowLooper.idleMainLooper()
        view.findViewById<View>(R.id.loginEmail_loginButton).performClick()

        assertTrue(host.done.await(10, TimeUnit.SECONDS))
        assertEquals(null, host.error)
        assertEquals("1", host.session?.user?.identifier)

        val (_, next) = showLogin(activity)
        assertEquals("ada@example.com", next.findViewById<EditText>(R.id.loginEmail_inputEmail).text.toString())
        assertEquals("ada-secret-1", next.findViewById<EditText>(R.id.loginEmail_inputPassword).text.toString())
    }
}
