// The start: runs the app in its host, Robolectric, against the backend's stand-in on loopback.
// It does the host's part (create LoudlyApp, launch MainActivity, keep the main looper running) and the user's
// part (the steps of an optional script, see HostRun), and prints the texts on the screen after each step.
package standin.host

import org.junit.runner.JUnitCore
import standin.backend.BackendServer
import kotlin.system.exitProcess

fun main(args: Array<String>) {
    val backend = BackendServer.start(0)
    System.setProperty("loudly.backend.url", backend.baseUrl())
    args.firstOrNull { it.isNotBlank() }?.let { System.setProperty(SCRIPT_PROPERTY, it) }
    println("backend: ${backend.baseUrl()}")
    val result = JUnitCore.runClasses(HostRun::class.java)
    result.failures.forEach { println(it.trace) }
    backend.stop()
    exitProcess(if (result.wasSuccessful()) 0 else 1)
}
