// The host: Android as it runs the installed app, played by Robolectric, and the user's hands (see HostRun).
package standin.host

import android.app.Activity
import android.app.Instrumentation
import android.app.Notification
import android.app.NotificationManager
import android.app.Service
import android.content.ComponentName
import android.content.ContentProvider
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.media.MediaMetadataRetriever
import android.media.session.MediaController
import android.media.session.MediaSession
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.os.SystemClock
import android.provider.MediaStore
import android.support.v4.media.MediaBrowserCompat
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import android.widget.AdapterView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.work.impl.WorkManagerImpl
import com.bumptech.glide.Glide
import com.facebook.AccessToken
import com.google.firebase.messaging.RemoteMessage
import java.io.File
import java.io.FileOutputStream
import java.net.URL
import java.time.Duration
import kotlin.concurrent.thread
import net.valnoto.loudly.media.MusicService
import net.welvedor.loudly.externalrequest.DISPLAY_ACTION
import net.welvedor.loudly.externalrequest.KEY_PAGE
import net.welvedor.loudly.externalrequest.KEY_PAGE_REQUEST
import net.welvedor.loudly.services.Services
import net.welvedor.loudly.services.notifications.LoudlyFirebaseMessagingService
import net.welvedor.loudly.ui.MainActivity
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowActivity
import org.robolectric.shadows.ShadowInstrumentation
import org.robolectric.shadows.ShadowMediaController
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowMediaSession
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowView
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.reflector.Direct
import org.robolectric.util.reflector.ForType
import org.robolectric.util.reflector.Reflector.reflector
import standin.backend.BackendServer

/**
 * Starts the backend's stand-in, grants the manifest's permissions, reports a connected network, lets MediaPlayer play
 * any source for its duration, installs the manifest's providers and launches MainActivity from the launcher intent.
 * [step] takes one user's or host's step; [screen] gives what is shown since the last call: each window's texts, topmost
 * first, then toasts, snackbars, notifications and the activities that the app started outside itself.
 */
class Host {
    /**
     * Port 0 takes any free port; the app learns the URL at start.
     */
    val backend: BackendServer = BackendServer.start(0)
    private val application = RuntimeEnvironment.getApplication()
    private lateinit var controller: ActivityController<MainActivity>
    val activity: MainActivity get() = controller.get()
    private val events = mutableListOf<String>()
    private val notifications = mutableMapOf<String, Notification>()
    /** The newest notification's line, under which [notifications] keeps it as it is posted now. */
    private var newestNotification: String? = null
    /**
     * Counted from creation, so only toasts shown after it are reported.
     */
    private var toasts = ShadowToast.shownToastCount()
    private var forResult: ShadowActivity.IntentForResult? = null
    /**
     * Lazy, because the decor view has its size only after the activity is laid out; frames are
     * drawn here and never read.
     */
    private val frame by lazy { Canvas(Bitmap.createBitmap(activity.window.decorView.width, activity.window.decorView.height, Bitmap.Config.ARGB_8888)) }

    fun start(): Host {
        // a fresh process: what the JVM keeps of an earlier run of the app in it starts anew
        ReflectionHelpers.setStaticField(Services::class.java, "_shared", null)
        WorkManagerImpl.setDelegate(null)
        ReflectionHelpers.setStaticField(WorkManagerImpl::class.java, "sDefaultInstance", null)
        Glide.tearDown()
        System.setProperty("loudly.backend.url", backend.baseUrl())
        val flags = PackageManager.GET_PROVIDERS or PackageManager.GET_META_DATA or PackageManager.GET_PERMISSIONS
        val info = application.packageManager.getPackageInfo(application.packageName, flags)
        // A manifest that requests no permissions gives null.
        shadowOf(application).grantPermissions(*info.requestedPermissions.orEmpty())
        val connectivity = application.getSystemService(ConnectivityManager::class.java)
        // With INTERNET and VALIDATED, the active network counts as connected.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        })
        // The player's duration comes from the source's size and bit rate, so playback ends when
        // the real file would.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(durationOf(ReflectionHelpers.getField(it, "dataSource")), 0) }
        @Suppress("UNCHECKED_CAST")
        info.providers?.forEach { Robolectric.buildContentProvider(Class.forName(it.name) as Class<ContentProvider>).create(it) }
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        controller = Robolectric.buildActivity(MainActivity::class.java, launcher).setup()
        // Lets startup's requests answer before the first step.
        settle(2000)
        return this
    }

    fun stop() {
        controller.pause().stop().destroy()
        backend.stop()
    }

    /** Takes one step, then lets the app settle. */
    fun step(line: String) {
        // The appended "" gives a one-word line its empty argument: "back" becomes ("back", "").
        val (command, argument) = (line.split(" ", limit = 2) + "").let { it[0] to it[1].trim() }
        val words = argument.split(" ")
        when (command) {
            "tap" -> if (words[0] == "notification") tapNotification(argument.substringAfter(" ", "")) else tap(argument)
            "type" -> (find(words[0]) as TextView).text = argument.substringAfter(" ", "")
            "back" -> back()
            "swipe" -> swipe(find(words[0]), words.getOrElse(1) { "" })
            "scroll" -> (find(words[0]) as RecyclerView).scrollToPosition(words[1].toInt())
            "wait" -> settle(argument.toLong())
            "screenshot" -> screenshot(File(argument))
            "open" -> deliver(Intent(DISPLAY_ACTION).putExtra(KEY_PAGE, words[0]))
            "push" -> if ("=" in words[0]) push(argument.split(Regex("\\s+(?=[\\w.-]+=)")).associate { it.substringBefore("=") to it.substringAfter("=") })
                else push(mapOf(KEY_PAGE_REQUEST to words[0]), argument.substringAfter(" ", words[0]))
            "broadcast" -> application.sendBroadcast(Intent(words[0]).apply {
                words.drop(1).forEach { putExtra(it.substringBefore("="), it.substringAfter("=")) }
            })
            "browse" -> browse(argument.ifEmpty { null })
            "pick" -> pick(File(argument))
            "facebook" -> facebook(argument)
            "restart" -> {
                // what a user's relaunch does: the app is closed, then started anew with its stored data
                controller.pause().stop().destroy()
                start()
            }
            else -> throw StepError("unknown step: $line")
        }
        // Every step ends with at least a second of settling.
        settle(1000)
    }

    /**
     * Keeps the main looper running for at least [millis] of its clock, and on until the backend has had nothing to do for
     * a while in real time, so that work done on other threads comes back; [until] may end it earlier.
     */
    fun settle(millis: Long, until: () -> Boolean = { false }) {
        var elapsed = 0L
        var quiet = 0
        // settle(1000) runs at least 20 rounds of 50 ms, and more until the backend has been idle
        // 10 rounds in a row; [until] is checked before each round.
        while ((elapsed < millis || quiet < 10) && !until()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            elapsed += 50
            // Real time, so the backend's and workers' threads progress; idling the looper's clock
            // does not run them.
            Thread.sleep(10)
            quiet = if (backend.idle()) quiet + 1 else 0
            // a frame: each window is drawn, so scrollers (a pager's smooth scroll) and drawn animations take their next step
            windows().forEach { window ->
                ReflectionHelpers.getField<Any?>(window, "mAttachInfo")?.let { ReflectionHelpers.setField(it, "mDrawingTime", SystemClock.uptimeMillis()) }
                window.draw(frame)
            }
            collectEvents()
        }
    }

    /** Each shown window's texts, topmost first, then what was posted or started since the last call. */
    fun screen(): List<String> {
        collectEvents()
        val lines = windows().flatMap { window ->
            listOf("-- ${window.javaClass.simpleName}") +
                visible(window).filterIsInstance<TextView>().map { it.text.toString().trim() }.filter { it.isNotEmpty() }
        }
        // Events are cleared, so each is reported once.
        return (lines + events).also { events.clear() }
    }

    /**
     * The window manager lists windows oldest first, so this reversal puts the topmost first.
     */
    private fun windows(): List<View> = WindowManagerGlobal.getInstance().windowViews.filter { it.isShown }.reversed()

    /** The views shown inside the window's visible bounds. */
    private fun visible(view: View): Sequence<View> = sequence {
        // A view clipped out of sight is skipped along with all its children.
        if (view.isShown && view.getGlobalVisibleRect(Rect())) {
            yield(view)
            if (view is ViewGroup) for (i in 0 until view.childCount) yieldAll(visible(view.getChildAt(i)))
        }
    }

    private fun id(name: String) = activity.resources.getIdentifier(name, "id", activity.packageName)

    private fun findOrNull(target: String): View? {
        val id = id(target)
        fun View.shows(text: CharSequence?) = text?.toString()?.trim().equals(target, ignoreCase = true)
        return windows().asSequence().map { window ->
            val views = visible(window)
            // In each window an id wins, then a text, then a description; the topmost window with
            // any match decides. An id of 0 means no such resource name.
            views.firstOrNull { id != 0 && it.id == id }
                ?: views.firstOrNull { it is TextView && it.shows(it.text) }
                ?: views.firstOrNull { it.shows(it.contentDescription) }
        }.firstOrNull { it != null }
    }

    fun find(target: String): View = findOrNull(target) ?: throw StepError("no view shown with the id, text or description '$target'")

    private fun tap(argument: String) {
        val words = argument.split(" ")
        // "tap list 3 [child]", "tap parent child" or "tap target"; a first view is looked up only
        // when there is a second word.
        val first = words.getOrNull(1)?.let { findOrNull(words[0]) }
        val list = first?.takeIf { words[1].toIntOrNull() != null }
        val inside = if (words.size == 2) first?.findViewById<View>(id(words[1])) else null
        when {
            list is RecyclerView -> {
                // A RecyclerView has views only for rows near the shown part, so it scrolls and
                // lays out before the row is looked up.
                list.scrollToPosition(words[1].toInt())
                settle(200)
                val row = list.findViewHolderForAdapterPosition(words[1].toInt())?.itemView ?: throw StepError("no row ${words[1]} in ${words[0]}")
                click(words.getOrNull(2)?.let { row.findViewById<View>(id(it)) ?: throw StepError("no ${words[2]} in the row") } ?: row)
            }
            list is AdapterView<*> -> {
                val position = words[1].toInt()
                list.setSelection(position)
                settle(200)
                // An AdapterView's children are only its shown rows: position 7 with first visible
                // 5 is child 2.
                click(words.getOrNull(2)?.let { list.getChildAt(position - list.firstVisiblePosition).findViewById(id(it)) }
                    ?: list.getChildAt(position - list.firstVisiblePosition))
            }
            list is ViewGroup -> click(list.getChildAt(words[1].toInt()) ?: throw StepError("no child ${words[1]} in ${words[0]}"))
            else -> windows().flatMap { visible(it).filterIsInstance<TextView>() }.firstNotNullOfOrNull { span(it, argument) }
                ?.let { (view, span) -> touch(view, span) } ?: click(inside ?: find(argument))
        }
    }

    /** Clicks the view, or the nearest clickable view or list row that holds it; a disabled view takes no click. */
    private fun click(view: View) {
        val listeners = ReflectionHelpers.getField<Any?>(view, "mListenerInfo")
        // A view with a touch listener but no click listener gets a pressed finger, not
        // performClick.
        if (view.isEnabled && !view.hasOnClickListeners() && listeners?.let { ReflectionHelpers.getField<Any?>(it, "mOnTouchListener") } != null) {
            // a view that takes touches, not clicks: a finger's tap at its centre
            return press(view, view.width / 2f, view.height / 2f)
        }
        var target = view
        // Walks up to the nearest clickable ancestor; a row of an AdapterView gets the list's item
        // click instead.
        while (!target.isClickable) {
            val parent = target.parent as? View ?: break
            if (parent is AdapterView<*>) {
                val position = parent.getPositionForView(target)
                parent.performItemClick(target, position, parent.getItemIdAtPosition(position))
                return
            }
            target = parent
        }
        // The view or its clickable holder being disabled skips the click and reports it.
        if (!view.isEnabled || !target.isEnabled) events += "(disabled: nothing happens)" else target.performClick()
    }

    /** A link or hashtag inside the text. */
    private fun span(view: TextView, target: String): Pair<TextView, ClickableSpan>? {
        val text = view.text as? Spanned ?: return null
        return text.getSpans(0, text.length, ClickableSpan::class.java)
            .firstOrNull { text.subSequence(text.getSpanStart(it), text.getSpanEnd(it)).toString().equals(target, ignoreCase = true) }
            ?.let { view to it }
    }

    /** Touches the middle of the span, as a finger does, for the text's movement method to follow. */
    private fun touch(view: TextView, span: ClickableSpan) {
        // With no movement method a span ignores touches, so its click runs directly.
        if (view.movementMethod == null) return span.onClick(view)
        val text = view.text as Spanned
        val offset = (text.getSpanStart(span) + text.getSpanEnd(span)) / 2
        val line = view.layout.getLineForOffset(offset)
        // Converts layout coordinates to the view's own: padding added, scroll subtracted.
        val x = view.layout.getPrimaryHorizontal(offset) + view.totalPaddingLeft - view.scrollX
        val y = (view.layout.getLineTop(line) + view.layout.getLineBottom(line)) / 2f + view.totalPaddingTop - view.scrollY
        press(view, x, y)
    }

    /** A finger's tap at (x, y) in the view's own coordinates: down, then up. */
    private fun press(view: View, x: Float, y: Float) {
        val time = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            // Both events share one time and place, so the view sees a tap, not a drag.
            view.dispatchTouchEvent(MotionEvent.obtain(time, time, action, x, y, 0))
        }
    }

    /**
     * A finger's swipe from the centre of the view's shown part, in [direction] (up, down, left or right) over two fifths of the screen,
     * sent to its window as touch events, a frame apart.
     */
    private fun swipe(view: View, direction: String) {
        val (dx, dy) = when (direction) {
            "up" -> 0 to -1
            "down" -> 0 to 1
            "left" -> -1 to 0
            "right" -> 1 to 0
            else -> throw StepError("swipe up, down, left or right")
        }
        val window = view.rootView
        val shown = Rect().also { view.getGlobalVisibleRect(it) }
        val x = shown.exactCenterX()
        val y = shown.exactCenterY()
        // On a 1080-wide window, a centre at 540 swiping right ends at 540 + 432 = 972, clamped
        // inside the window.
        val toX = (x + dx * window.width * 0.4f).coerceIn(0f, window.width - 1f)
        val toY = (y + dy * window.height * 0.4f).coerceIn(0f, window.height - 1f)
        val down = SystemClock.uptimeMillis()
        // what the gesture starts (a refresh spinner) is animated as it is drawn, which tells the view its animation's end
        ShadowView.setUseRealViewAnimations(true)
        // Eleven events: down, nine moves and up, each a tenth further and one 16 ms frame apart.
        for (i in 0..10) {
            val action = when (i) {
                0 -> MotionEvent.ACTION_DOWN
                10 -> MotionEvent.ACTION_UP
                else -> MotionEvent.ACTION_MOVE
            }
            window.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x + (toX - x) * i / 10, y + (toY - y) * i / 10, 0))
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
        }
        settle(500)
        // Turned off again, so other steps don't run real animations.
        ShadowView.setUseRealViewAnimations(false)
    }

    /** The back key, sent as a device sends it: to the focused window, the topmost. */
    private fun back() {
        val top = windows().first()
        top.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        top.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
    }

    /**
     * Hands a message to the app's messaging service, created as Android creates it, on a thread of its own: the server's
     * data, with a notification's [text] or, as the server sends community activity, with none.
     */
    private fun push(data: Map<String, String>, text: String? = null) {
        val service = Robolectric.buildService(LoudlyFirebaseMessagingService::class.java).create().get()
        // FirebaseMessagingService receives messages off the main thread, and so does this.
        val delivery = thread { service.onMessageReceived(RemoteMessage(data, text?.let { RemoteMessage.Notification(it, it, null) })) }
        // Ends as soon as the delivery thread finishes.
        settle(500) { !delivery.isAlive }
    }

    /** Hands the running activity a new intent as Android does: paused, given the intent, then resumed. */
    private fun deliver(intent: Intent) {
        // Android calls onNewIntent on a paused activity.
        controller.pause().newIntent(intent).resume()
    }

    /** A finger on the newest notification: on its body, or on its button [action]. */
    private fun tapNotification(action: String) {
        // Only the newest notification is tapped; older ones stay in the map.
        val notification = newestNotification?.let { notifications[it] } ?: throw StepError("no notification")
        val intent = if (action.isEmpty()) notification.contentIntent ?: throw StepError("the notification opens nothing")
            else notification.actions?.firstOrNull { it.title.toString().equals(action, ignoreCase = true) }?.actionIntent
                ?: throw StepError("the notification has no button '$action'")
        // An activity's pending intent reaches the running activity as a new intent; any other
        // kind is sent.
        if (shadowOf(intent).isActivityIntent) deliver(shadowOf(intent).savedIntent) else intent.send()
    }

    /** What Facebook's login activity, which the app started for a result, answers: the user's access [token]. */
    private fun facebook(token: String) {
        val asked = forResult?.intent ?: throw StepError("no login waits for Facebook")
        // The login fragment's request; the result must be built from it.
        val request = asked.getBundleExtra("com.facebook.LoginFragment:Request")?.getParcelable<Parcelable>("request")
            ?: throw StepError("no login waits for Facebook")
        // Called reflectively with access forced.
        val result = Class.forName("com.facebook.login.LoginClient\$Result")
            .getDeclaredMethod("createTokenResult", request.javaClass, AccessToken::class.java).apply { isAccessible = true }
            .invoke(null, request, AccessToken(token, "app", "fb-user", listOf("email"), null, null, null, null, null, null))
        // Cleared, so a second answer fails.
        forResult = null
        shadowOf(activity).receiveResult(asked, Activity.RESULT_OK, Intent().putExtra("com.facebook.LoginFragment:Result", result as Parcelable))
    }

    /** Connects a media browser to MusicService, as another app does, and lists the items of the root or [mediaId]. */
    private fun browse(mediaId: String?) {
        var loaded = false
        lateinit var browser: MediaBrowserCompat
        // lateinit, so the callback can refer to the browser it belongs to.
        browser = MediaBrowserCompat(application, ComponentName(application, MusicService::class.java), object : MediaBrowserCompat.ConnectionCallback() {
            // The root is known only once connected.
            override fun onConnected() = browser.subscribe(mediaId ?: browser.root, object : MediaBrowserCompat.SubscriptionCallback() {
                override fun onChildrenLoaded(parentId: String, children: List<MediaBrowserCompat.MediaItem>) {
                    events += "browse $parentId: " + children.joinToString { "${it.mediaId} ${it.description.title}" }
                    loaded = true
                }
            })

            override fun onConnectionFailed() {
                events += "browse: connection refused"
                loaded = true
            }
        }, null)
        browser.connect()
        // Ends when items arrive or the connection fails.
        settle(1000) { loaded }
        browser.disconnect()
    }

    /** Answers the activity that the app last started for a result (a picker, chooser or camera) with the file. */
    private fun pick(file: File) {
        if (!file.isFile) throw StepError("no file $file")
        val request = forResult ?: throw StepError("no activity waits for a result")
        // A chooser wraps the real request in EXTRA_INTENT.
        val intent = request.intent.getParcelableExtra<Intent>(Intent.EXTRA_INTENT) ?: request.intent
        val output = intent.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)
        // A request that names an output URI gets the file copied there and no result data;
        // otherwise the file's URI is the data.
        output?.let { uri -> application.contentResolver.openOutputStream(uri)!!.use { file.inputStream().copyTo(it) } }
        forResult = null
        shadowOf(activity).callOnActivityResult(request.requestCode, Activity.RESULT_OK,
            if (output == null) Intent().setData(Uri.fromFile(file.absoluteFile)) else null)
    }

    private fun collectEvents() {
        // Only the latest toast's text is read, so several toasts between calls give one line.
        if (ShadowToast.shownToastCount() > toasts) events += "toast: ${ShadowToast.getTextOfLatestToast()}"
        toasts = ShadowToast.shownToastCount()
        windows().flatMap { visible(it) }.filter { it.javaClass.simpleName == "SnackbarContentLayout" }.forEach { bar ->
            val line = "snackbar: " + visible(bar).filterIsInstance<TextView>().joinToString(" | ") { it.text }
            // A snackbar shown across frames is reported once until events are cleared.
            if (line !in events) events += line
        }
        shadowOf(application.getSystemService(NotificationManager::class.java)).allNotifications.forEach {
            val extras = it.extras
            val line = "notification: ${extras.getCharSequence(Notification.EXTRA_TITLE)} | ${extras.getCharSequence(Notification.EXTRA_TEXT)}" +
                (if (extras.getInt(Notification.EXTRA_PROGRESS_MAX) > 0) " (${extras.getInt(Notification.EXTRA_PROGRESS)}/${extras.getInt(Notification.EXTRA_PROGRESS_MAX)})" else "")
            // put returns null only for a new line; a progress change makes a new line, so each
            // step is reported, but an identical repost is not.
            if (notifications.put(line, it) == null) {
                events += line
                newestNotification = line
            }
        }
        // Only the last activity started for a result is kept.
        generateSequence { shadowOf(activity).nextStartedActivityForResult }.lastOrNull()?.let { forResult = it }
        // Robolectric hands out the newest start first; reversing keeps start order, and the app's
        // own MainActivity is left out.
        generateSequence { shadowOf(application).nextStartedActivity }.toList().reversed()
            .filter { it.component?.className != MainActivity::class.java.name }
            .forEach { events += "activity: " + describe(it) }
    }

    private fun describe(intent: Intent): String = listOfNotNull(intent.action, intent.type, intent.dataString, intent.component?.className,
        intent.getCharSequenceExtra(Intent.EXTRA_SUBJECT), intent.getCharSequenceExtra(Intent.EXTRA_TEXT),
        intent.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)?.let { "[${describe(it)}]" }).joinToString(" ")

    private fun screenshot(file: File) {
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        // Bottom window first, each at its screen offset, so the topmost is drawn over the rest.
        windows().reversed().forEach { window ->
            val at = IntArray(2).also { window.getLocationOnScreen(it) }
            canvas.save()
            canvas.translate(at[0].toFloat(), at[1].toFloat())
            window.draw(canvas)
            canvas.restore()
        }
        file.absoluteFile.parentFile?.mkdirs()
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        events += "screenshot: ${file.absolutePath}"
    }

    private companion object {
        /** Milliseconds of an MPEG audio source of constant bit rate (its length over its first frame's bit rate), else a minute. */
        fun durationOf(source: String): Int {
            val bytes = runCatching { if (source.startsWith("http")) URL(source).readBytes() else File(source.removePrefix("file://")).readBytes() }
                .getOrNull() ?: return 60_000
            // The first frame header; bytes.size - 2 keeps at + 2 in range.
            val at = (0 until bytes.size - 2).firstOrNull { bytes[it] == 0xFF.toByte() && bytes[it + 1].toInt() and 0xFE == 0xFA }
                ?: return 60_000
            // Indexes 0 and 15 give 0, which falls back to a minute.
            val kbps = intArrayOf(0, 32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320, 0)[bytes[at + 2].toInt() shr 4 and 15]
            // Bits over kbit/s give milliseconds: 83,400 bytes from offset 0 at 128 take 83,400 ×
            // 8 / 128 = 5,212 ms; Long keeps large files from overflowing.
            return if (kbps == 0) 60_000 else ((bytes.size - at) * 8L / kbps).toInt()
        }
    }
}

/** A step that the screen or the host can't take: the user sees that nothing happens. */
class StepError(message: String) : Exception(message)

/** Android's media retriever as the host plays it: a video that it is handed has a size, a length and plain frames. */
@Implements(MediaMetadataRetriever::class)
class HostMediaMetadataRetriever : ShadowMediaMetadataRetriever() {
    /**
     * Values Robolectric was given for a source win; otherwise 64 × 64 and 60 seconds.
     */
    override fun extractMetadata(keyCode: Int): String? = super.extractMetadata(keyCode) ?: when (keyCode) {
        MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT -> "64"
        MediaMetadataRetriever.METADATA_KEY_DURATION -> "60000"
        else -> null
    }

    override fun getFrameAtTime(timeUs: Long, option: Int): Bitmap? = super.getFrameAtTime(timeUs, option)
        ?: Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.DKGRAY) }
}

/** Creates the app's services as Android does when it starts or binds them: one instance each, created on first use. */
@Implements(Instrumentation::class)
class HostInstrumentation : ShadowInstrumentation() {
    private val services = mutableMapOf<String, Service>()

    private fun serviceFor(intent: Intent): Service? {
        val application = RuntimeEnvironment.getApplication()
        val name = application.packageManager.resolveService(intent, 0)?.serviceInfo?.name ?: return null
        @Suppress("UNCHECKED_CAST")
        return services.getOrPut(name) {
            Robolectric.buildService(Class.forName(name) as Class<Service>, intent).create().get()
        }
    }

    override fun startService(intent: Intent): ComponentName? = super.startService(intent).also {
        serviceFor(intent)?.onStartCommand(intent, 0, services.size)
    }

    /**
     * A bound client gets the real service's own binder.
     */
    override fun getServiceConnectionDataWrapper(intent: Intent): ServiceConnectionDataWrapper =
        serviceFor(intent)?.let { ServiceConnectionDataWrapper(ComponentName(it, it.javaClass), it.onBind(intent)) }
            ?: super.getServiceConnectionDataWrapper(intent)
}

/** Android's media sessions as the system links them: a controller's media button reaches its session's callback. */
@Implements(MediaSession::class)
class HostMediaSession : ShadowMediaSession() {
    @RealObject
    private lateinit var session: MediaSession

    @Implementation
    protected fun setCallback(callback: MediaSession.Callback?, handler: Handler?) {
        // Recorded by token so a controller finds it, and the session still gets its callback.
        callbacks[session.sessionToken] = callback
        reflector(SessionReflector::class.java, session).setCallback(callback, handler)
    }

    @ForType(MediaSession::class)
    private interface SessionReflector {
        @Direct
        fun setCallback(callback: MediaSession.Callback?, handler: Handler?)
    }

    companion object {
        val callbacks = mutableMapOf<MediaSession.Token, MediaSession.Callback?>()
    }
}

@Implements(MediaController::class)
class HostMediaController : ShadowMediaController() {
    @RealObject
    private lateinit var controller: MediaController

    @Implementation
    protected fun dispatchMediaButtonEvent(event: KeyEvent): Boolean = HostMediaSession.callbacks[controller.sessionToken]
        ?.onMediaButtonEvent(Intent(Intent.ACTION_MEDIA_BUTTON).putExtra(Intent.EXTRA_KEY_EVENT, event)) ?: false
}
