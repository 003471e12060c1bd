// The start: runs the app in its host, Robolectric, against the backend's stand-in on loopback (see Host and HostRun).
// It does the host's part (start the stand-in, create LoudlyApp, launch MainActivity, keep the main looper running) and
// the user's part (the steps of an optional script), and prints the screen after each step.
package standin.host

import org.junit.runner.JUnitCore
import kotlin.system.exitProcess

fun main(args: Array<String>) {
    // A missing or blank first argument sets no script, so the run only waits a minute.
    args.firstOrNull { it.isNotBlank() }?.let { System.setProperty(SCRIPT_PROPERTY, it) }
    val result = JUnitCore.runClasses(HostRun::class.java)
    result.failures.forEach { println(it.trace) }
    // Exit code is 1 if the test fails, else 0.
    exitProcess(if (result.wasSuccessful()) 0 else 1)
}
