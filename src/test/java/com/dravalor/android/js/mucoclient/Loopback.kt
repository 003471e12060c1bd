package com.dravalor.android.js.mucoclient

import com.dravalor.android.js.mucoclient.authentication.ClientAuthentication
import com.dravalor.android.js.mucoclient.client.implementation.HttpClient
import com.dravalor.android.js.mucoclient.http.OkHttpAccess
import com.dravalor.android.js.mucoclient.http.UserAgent
import com.sun.net.httpserver.HttpServer
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.schedulers.Schedulers
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.Collections

val testUserAgent = UserAgent("Loudly", "1.0", 1, "android", "15")

/**
 * The client as ServiceOrchestrator builds it, with MucoEnvironment.LIVE's client credentials. Its results come
 * on the calling thread, as the test blocks the main looper while it waits.
 */
fun client(baseUrl: String): HttpClient {
    // The handler is global to RxAndroid and stays for every later test in the same process until
    // RxAndroidPlugins.reset() is called.
    RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
    return HttpClient(OkHttpAccess(baseUrl, testUserAgent), "en", ClientAuthentication("LIVE_CLIENT_ID", "LIVE_CLIENT_SECRET"))
}

/** A loopback server answering each request with answer(path) = status to body; it records "METHOD path user-agent". */
class Loopback(answer: (String) -> Pair<Int, String>) {
    /**
     * Synchronized because the handler appends on the server's thread while the test reads on its
     * own.
     */
    val requests: MutableList<String> = Collections.synchronizedList(mutableListOf())
    /**
     * Port 0 takes any free port and a backlog of 0 takes the system default, so parallel servers
     * never clash.
     */
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).apply {
        createContext("/") { exchange ->
            val path = exchange.requestURI.path
            requests += "${exchange.requestMethod} $path ${exchange.requestHeaders.getFirst("User-Agent")}"
            val (status, body) = answer(path)
            val bytes = body.toByteArray()
            // A length of -1 sends no body at all; 0 would mean a chunked body of unknown length.
            exchange.sendResponseHeaders(status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        start()
    }
    val baseUrl = "http://127.0.0.1:${server.address.port}/"

    fun stop() = server.stop(0)
}
