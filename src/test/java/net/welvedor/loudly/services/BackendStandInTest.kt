package net.welvedor.loudly.services

import org.robolectric.RuntimeEnvironment
import com.dravalor.android.js.mucoarena.Arena
import com.dravalor.android.js.mucoarena.session.TokenManager
import com.dravalor.android.js.mucoclient.authentication.ClientAuthentication
import com.dravalor.android.js.mucoclient.client.services.LoginCredentials
import com.dravalor.android.js.mucoclient.client.services.PublicSongList
import com.dravalor.android.js.stream.base.BaseStream
import com.dravalor.android.js.stream.base.BaseSubscriber
import com.dravalor.android.js.stream.base.BaseSubscription
import com.dravalor.android.js.stream.base.SingleEvent
import com.dravalor.android.js.stream.base.StreamState
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import net.welvedor.loudly.services.configuration.default
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.backend.BackendServer

/** The first page a list shows of a stream. */
fun <T> BaseStream<T, BaseSubscription>.firstPage(): List<T> {
    val items = mutableListOf<T>()
    val delivered = CountDownLatch(1)
    subscribe(object : BaseSubscriber<T, BaseSubscription> {
        var subscription: BaseSubscription? = null
        override fun onSubscribe(subscription: BaseSubscription) {
            this.subscription = subscription
        }

        override fun onState(state: StreamState<T>) {
            when (state) {
                is StreamState.Idle -> if (delivered.count > 0) subscription?.setCanLoadNext()
                is StreamState.Loading -> subscription?.setCanDeliverNext()
                is StreamState.Next -> {
                    (state.event as? SingleEvent.Success)?.let { items += it.result }
                    delivered.countDown()
                }
                is StreamState.Completed -> delivered.countDown()
            }
        }
    })
    assertTrue(delivered.await(10, TimeUnit.SECONDS))
    return items
}

/** The stand-in backend, and the arena the app builds for it (results on the calling thread). */
class StandIn {
    val server: BackendServer = BackendServer.start(0)

    init {
        System.setProperty("loudly.backend.url", server.baseUrl())
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
    }

    val arena: Arena = ServiceOrchestrator.arenaForConfiguration(
        ServiceConfiguration.default,
        RuntimeEnvironment.getApplication(),
        TokenManager(ClientAuthentication("LIVE_CLIENT_ID", "LIVE_CLIENT_SECRET")))

    fun stop() {
        server.stop()
        System.clearProperty("loudly.backend.url")
        RxAndroidPlugins.reset()
    }
}

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class BackendStandInTest {

    private lateinit var standIn: StandIn

    @Before
    fun start() {
        standIn = StandIn()
    }

    @After
    fun stop() = standIn.stop()

    @Test
    fun loginListLikeAndComment() {
        val arena = standIn.arena
        val session = arena.sessionVia(arena.sessionSourceFor(LoginCredentials.Email("ada@example.com", "ada-secret-1"))).blockingGet()
        assertEquals("1", session.user.identifier)

        val songs = arena.songsFor(PublicSongList.USER("2")).firstPage()
        assertTrue(songs.isNotEmpty())
        val song = songs.first()
        val likesBefore = song.onInfo.blockingFirst().mediaInfo.likeCount!!

        session.like(song).blockingAwait()
        val reloaded = session.getSongForId(song.identifier, "song").blockingGet()
        assertEquals(likesBefore + 1, reloaded.onInfo.blockingFirst().mediaInfo.likeCount)

        session.addComment(song, "Great groove").blockingGet()
        val comments = song.comments(null, session.source.userAuthentication).firstPage()
        assertTrue(comments.any { it.onInfo.blockingFirst().message == "Great groove" })
    }
}
