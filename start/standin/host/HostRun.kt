package standin.host

import android.content.ContentProvider
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import net.welvedor.loudly.ui.MainActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.io.FileOutputStream
import java.time.Duration

const val SCRIPT_PROPERTY = "loudly.start.script"

/**
 * The app as Android runs it: Robolectric creates LoudlyApp from the manifest and launches MainActivity from the
 * launcher intent. Script steps, one a line (# starts a comment):
 * tap <id name | text>, type <id name> <text>, back, scroll <id name> <position>, wait <ms>, screenshot <file.png>, quit.
 * Without a script it shows the first screen and waits for a minute.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
class HostRun {

    private lateinit var activity: MainActivity

    @Test
    fun run() {
        installProviders()
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        activity = Robolectric.buildActivity(MainActivity::class.java, launcher).setup().get()
        settle(2000)
        printScreen("start")
        val script = System.getProperty(SCRIPT_PROPERTY)?.let { File(it).readLines() } ?: listOf("wait 60000")
        for (line in script.map { it.trim() }.filter { it.isNotEmpty() && !it.startsWith("#") }) {
            val (command, argument) = (line.split(" ", limit = 2) + "").let { it[0] to it[1].trim() }
            when (command) {
                "tap" -> find(argument).performClick()
                "type" -> argument.split(" ", limit = 2).let { (find(it[0]) as TextView).text = it.getOrElse(1) { "" } }
                "back" -> activity.onBackPressed()
                "scroll" -> argument.split(" ").let { (find(it[0]) as RecyclerView).scrollToPosition(it[1].toInt()) }
                "wait" -> settle(argument.toLong())
                "screenshot" -> screenshot(File(argument))
                "quit" -> return
                else -> error("unknown step: $line")
            }
            settle(1000)
            printScreen(line)
        }
    }

    /** Installs the content providers of the manifest, as Android does when it starts the app. */
    @Suppress("UNCHECKED_CAST")
    private fun installProviders() {
        val application = RuntimeEnvironment.getApplication()
        val flags = PackageManager.GET_PROVIDERS or PackageManager.GET_META_DATA
        application.packageManager.getPackageInfo(application.packageName, flags).providers
            ?.forEach { Robolectric.buildContentProvider(Class.forName(it.name) as Class<ContentProvider>).create(it) }
    }

    /** Keeps the main looper running for [millis] of real time, so that work done on other threads comes back. */
    private fun settle(millis: Long) {
        val end = System.currentTimeMillis() + millis
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        } while (System.currentTimeMillis() < end)
    }

    private fun root(): View = activity.window.decorView

    private fun shownViews(view: View = root()): Sequence<View> = sequence {
        if (view.isShown) {
            yield(view)
            if (view is ViewGroup) for (i in 0 until view.childCount) yieldAll(shownViews(view.getChildAt(i)))
        }
    }

    private fun find(target: String): View {
        val id = activity.resources.getIdentifier(target, "id", activity.packageName)
        return shownViews().firstOrNull { id != 0 && it.id == id }
            ?: shownViews().firstOrNull { it is TextView && it.text.toString().equals(target, ignoreCase = true) }
                ?.let { generateSequence(it) { view -> view.parent as? View }.firstOrNull { view -> view.isClickable } ?: it }
            ?: error("no view shown with the id or text '$target'")
    }

    private fun printScreen(step: String) {
        println("== $step")
        shownViews().filterIsInstance<TextView>().map { it.text.toString().trim() }.filter { it.isNotEmpty() }
            .forEach { println("   $it") }
    }

    private fun screenshot(file: File) {
        val root = root()
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        file.absoluteFile.parentFile?.mkdirs()
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screenshot: ${file.absolutePath}")
    }
}
