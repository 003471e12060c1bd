package standin.host

import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

const val SCRIPT_PROPERTY = "loudly.start.script"

/**
 * The app as Android runs it (see [Host]), with a user's steps from a script, one a line (# starts a comment):
 * tap <id name | text | description | link>, tap <list id> <position> [<view id>], tap <id name> <view id>,
 * tap notification [<button>], swipe <id name> up|down|left|right, type <id name> <text>, back,
 * scroll <id name> <position>, wait <ms>, screenshot <file.png>, restart, quit; and the host's steps for what other
 * programs do: open <page>, push <page> <text>, push <key>=<value> ..., broadcast <action> [<extra>=<value> ...],
 * browse [<media id>], pick <file>, facebook <token>.
 * After each step it prints the screen. Without a script it shows the first screen and waits for a minute.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp", shadows = [HostInstrumentation::class, HostMediaMetadataRetriever::class, HostMediaSession::class, HostMediaController::class])
class HostRun {

    @Test
    fun run() {
        val host = Host().start()
        println("backend: ${host.backend.baseUrl()}")
        print("start", host.screen())
        // Without the property the only step is a one-minute wait, so the first screen stays up.
        val script = System.getProperty(SCRIPT_PROPERTY)?.let { File(it).readLines() } ?: listOf("wait 60000")
        // Lines are trimmed first, so indented # lines count as comments too; blank lines are
        // skipped.
        for (line in script.map { it.trim() }.filter { it.isNotEmpty() && !it.startsWith("#") }) {
            // quit ends the steps but still reaches host.stop.
            if (line == "quit") break
            try {
                host.step(line)
            } catch (e: StepError) {
                println("   (${e.message})")
            }
            // The screen is printed after every step, failed or not.
            print(line, host.screen())
        }
        host.stop()
    }

    private fun print(step: String, screen: List<String>) {
        println("== $step")
        screen.forEach { println("   $it") }
    }
}
