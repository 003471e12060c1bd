/*
 * Hosts the app's single screen and wires up app-wide state: onCreate sets up crash reporting,
 * builds the application services through the companion orchestrator, publishes them to
 * Services.shared, registers a local token receiver and shows a splash fragment until embedMain
 * swaps in the main fragment. Each incoming intent is tried as an external request, then as a
 * dynamic link, then as push-notification extras. Any resulting display target goes to
 * displayRequestHandler, or waits in currentTarget until a handler is assigned. The activity also
 * serves as the global and Rx fallback error handler, dispatches back presses to registered child
 * handlers, and reacts to memory trimming.
 */
package net.welvedor.loudly.ui

import android.content.BroadcastReceiver
import android.content.ComponentCallbacks2
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.Toast

import androidx.appcompat.app.AppCompatDelegate
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.bumptech.glide.Glide
import com.crashlytics.android.Crashlytics
import com.crashlytics.android.core.CrashlyticsCore
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.dravalor.android.js.mucoarena.session.AuthenticationManager
import com.dravalor.android.js.mucoarena.session.Session
import com.dravalor.android.js.navigation.BackButtonPropagation
import com.dravalor.android.js.utility.Optional
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity

import dagger.android.DispatchingAndroidInjector
import dagger.android.support.HasSupportFragmentInjector

import io.fabric.sdk.android.Fabric
import io.reactivex.functions.Consumer
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.subjects.PublishSubject

import javax.inject.Inject

import net.welvedor.loudly.R
import net.welvedor.loudly.analyticstracking.AnalyticsService
import net.welvedor.loudly.analyticstracking.AnalyticsServiceProvider
import net.welvedor.loudly.analyticstracking.ui.analyticsDefaultProvider
import net.welvedor.loudly.di.Injectable
import net.welvedor.loudly.externalrequest.DisplayRequestTarget
import net.welvedor.loudly.externalrequest.from
import net.welvedor.loudly.externalrequest.fromDynamicLinkIntent
import net.welvedor.loudly.services.ServiceConfiguration
import net.welvedor.loudly.services.ServiceOrchestrator
import net.welvedor.loudly.services.Services
import net.welvedor.loudly.services.configuration.mucoEnvironment
import net.welvedor.loudly.services.configuration.default
import net.welvedor.loudly.services.notifications.FlatPushNotification
import net.welvedor.loudly.services.notifications.NestedPushNotification
import net.welvedor.loudly.services.notifications.displayRequest
import net.welvedor.loudly.services.thirdParty.crashlyticsLogOrThrowInDebug
import net.welvedor.loudly.specification.ApplicationErrorHandler
import net.welvedor.loudly.specification.ErrorHandleCategory
import net.welvedor.loudly.specification.SharedApplicationErrorHandler
import net.welvedor.loudly.specification.errorDisplayPolicy
import net.welvedor.loudly.specification.handleGlobally
import net.welvedor.loudly.specification.showIfAllowed
import net.welvedor.loudly.ui.components.login.SplashFragment
import net.welvedor.loudly.ui.extensions.freeMemory
import net.welvedor.loudly.ui.helpers.MemoryLevel
import net.welvedor.loudly.ui.helpers.memoryLevel
import net.welvedor.loudly.ui.navigation.main.DisplayRequestHandler

class MainActivity
    : RxAppCompatActivity()
    , BackButtonPropagation
    , AnalyticsServiceProvider
    , ApplicationErrorHandler
    , ComponentCallbacks2
    , Injectable
    , HasSupportFragmentInjector {

    // Holds at most one pending target, so a second request that arrives before a handler exists
    // overwrites the first.
    private var currentTarget: DisplayRequestTarget? = null

    var displayRequestHandler: DisplayRequestHandler? = null
            set(value) {
                field = value
                // Replays the pending target once and then clears it. Assigning null while a
                // target is pending drops that target without displaying it.
                currentTarget?.let { displayRequestHandler?.display(it); currentTarget = null }
            }

    @Inject
    lateinit var authenticationManager: AuthenticationManager

    @Inject
    lateinit var dispatchingAndroidInjector: DispatchingAndroidInjector<Fragment>

    // Null until onCreate creates the subject, so fragments built before then would see no token
    // stream.
    val onToken: PublishSubject<String>?
        get() = _token

    private var _token: PublishSubject<String>? = null
    private var doubleBackToExitPressedOnce: Boolean = false
    var logoutHandler: LogoutHandler? = null
    // A set, so registering the same handler twice keeps one entry; mutableSetOf iterates in
    // insertion order, which decides which handler is asked first.
    private val childHandlers = mutableSetOf<BackButtonPropagation.Handler>()

    private val tokenReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Broadcasts without a "token" string extra are ignored, and tokens are dropped if the
            // subject does not exist yet.
            intent.getStringExtra("token")?.apply {
                _token?.onNext(this)
            }
        }
    }

    // Ignores the sender and returns the services' analytics, which is null before onCreate.
    override fun analyticsService(sender: Any): AnalyticsService? {
        return _analytics
    }

    private var _analytics: AnalyticsService? = null

    override fun addBackButtonPressedHandler(handler: BackButtonPropagation.Handler) {
        childHandlers.add(handler)
    }

    override fun removeBackButtonPressedHandler(handler: BackButtonPropagation.Handler) {
        childHandlers.remove(handler)
    }

    override fun onBackPressed() {
        // The first child handler that returns true consumes the press; the return exits
        // onBackPressed itself, so later handlers and the exit logic are skipped.
        childHandlers.forEach { if (it.onDidHandleBackButtonPressed()) { return } }
        // A second unconsumed press inside the window falls through to the default back behaviour,
        // which finishes the activity.
        if (doubleBackToExitPressedOnce) {
            super.onBackPressed()
            return
        }
        this.doubleBackToExitPressedOnce = true
        Toast.makeText(this, getString(R.string.double_back_to_exit_message), Toast.LENGTH_SHORT).show()
        // Opens a 3000 ms window. For example, presses at 0 s and 2 s exit, but presses at 0 s and
        // 4 s only show the toast twice.
        Handler().postDelayed({ doubleBackToExitPressedOnce = false }, 3000)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Passing null stops the fragment manager from restoring saved fragments, so every
        // creation starts again from the splash.
        super.onCreate(null)
        // Created before any fragment is embedded, so MainFragment receives a non-null onToken.
        _token = PublishSubject.create()
        analyticsDefaultProvider = this
        initCrashlytics()
        val dependencies = ServiceOrchestrator.Dependencies(this, this.lifecycle())
        val configuration = ServiceConfiguration.default
        // authenticationManager must already be injected here; reading the lateinit field earlier
        // throws.
        val services = Orchestration
                .createApplicationServices(dependencies, configuration, authenticationManager)
        // Replaces the process-wide services on every creation of this activity.
        Services.shared = services
        _analytics = services.analytics
        setContentView(R.layout.activity_main)
        // Registered before the splash is embedded, so errors raised from the splash onward reach
        // apply().
        SharedApplicationErrorHandler.set(this)
        setRxFallbackErrorHandler()
        embedSplash()
        // Register to receive messages.
        LocalBroadcastManager.getInstance(this).registerReceiver(tokenReceiver,
                IntentFilter("tokenReceiver"))
        // The launch intent is handled last. No display handler exists yet at this point, so a
        // target found here is normally parked in currentTarget.
        handleIntent(intent)
    }

    private fun initCrashlytics() {
        val core = CrashlyticsCore.Builder()
                .disabled(false)
                .build()
        val crashlyticsKit = Crashlytics.Builder()
                .core(core).build()
        Fabric.with(this, crashlyticsKit)
    }

    override fun onStart() {
        super.onStart()
        FirebaseDynamicLinks.getInstance().getDynamicLink(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleIntent(intent)
    }

    // Stops at the first interpretation that matches; a null intent does nothing.
    private fun handleIntent(intent: Intent?) {
        intent?.run {
            if (handleAsExternalRequest(this)) { return }
            if (handleAsDynamicLink(this)) { return }
            if (handleAsNotificationData(this)) { return }
        }
    }

    private fun handleAsExternalRequest(intent: Intent): Boolean {
        // The return inside let leaves the function with true; false comes only from the elvis
        // when no target can be parsed.
        return (DisplayRequestTarget.from(intent))?.let {
            handleDisplayRequest(it)
            return true
        } ?: false
    }

    private fun handleAsDynamicLink(intent: Intent): Boolean {
        return (DisplayRequestTarget.fromDynamicLinkIntent(intent))?.let {
            handleDisplayRequest(it)
            return true
        } ?: false
    }

    private fun handleAsNotificationData(intent: Intent): Boolean {
        return intent.extras?.let {
            // A nested notification is reported and counted as handled without being displayed, so
            // flat parsing is not attempted for it.
            NestedPushNotification.from(it)?.let {
                crashlyticsLogOrThrowInDebug(
                    UnsupportedOperationException(
                        "Can not handled nested notification (\"$it\") when retrieved via intent."
                    )
                )
                return true
            }

            (FlatPushNotification(it)).displayRequest()?.let {
                // A flat notification counts as handled only when it yields a display request.
                handleDisplayRequest(it)
                return true
            }

            // Reached when extras exist but match neither notification form; a missing extras
            // bundle yields false through the elvis.
            return false
        } ?: false
    }

    private fun handleDisplayRequest(target: DisplayRequestTarget) {
        // If no handler is set, the target is stored and shown later by the displayRequestHandler
        // setter.
        displayRequestHandler?.display(target) ?: run { this.currentTarget = target }
    }

    private fun unregisterReceiver() {
        // An IllegalArgumentException raised while unregistering is caught and printed, so
        // onDestroy still proceeds.
        try {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(tokenReceiver)
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
        }
    }

    private fun embedSplash() {
        supportFragmentManager
                .beginTransaction()
                .replace(R.id.mainActivity_container, SplashFragment())
                .commit()
    }

    // Replaces the splash synchronously and is allowed even after state is saved. The view model
    // captures the token subject and the given session.
    fun embedMain(session: Optional<Session>) {
        supportFragmentManager
                .beginTransaction()
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                .replace(R.id.mainActivity_container, MainFragment { MainFragment.ViewModel(onToken, session) })
                .commitNowAllowingStateLoss()
    }

    override fun onDestroy() {
        unregisterReceiver()
        // Clears the default provider only if no other instance has replaced it meanwhile.
        if (analyticsDefaultProvider == this) {
            analyticsDefaultProvider = null
        }
        super.onDestroy()
    }

    // region Rx Error Handling

    private fun setRxFallbackErrorHandler() {
        /*
         * Provide a global handler to consume Throwable exceptions that are not implemented
         * (similar to the default UncaughtExceptionHandler, but for RxJava 2).
         * Without this, the app would crash.
         */
        RxJavaPlugins.setErrorHandler(processRxUnhandledError)
    }

    // Routes every error RxJava cannot deliver into the shared global handling instead of the
    // default crash.
    private val processRxUnhandledError = Consumer<Throwable> {
        handleGlobally(it)
    }

    // endregion

    // region Global Error Handling

    override fun apply(
        categories: Set<ErrorHandleCategory>,
        error: Throwable
    ) {
        // CRASH takes priority and rethrows, so no other category runs. For example, {CRASH, LOG,
        // DIALOG} only records the environment and throws.
        if (categories.contains(ErrorHandleCategory.CRASH)) {
            logEnvironment()
            throw error
        }
        if (categories.contains(ErrorHandleCategory.LOG)) {
            logException(error)
        }
        if (categories.contains(ErrorHandleCategory.LOGOUT)) {
            // Does nothing if no logout handler is assigned.
            logoutHandler?.logout()
        }
        if (categories.contains(ErrorHandleCategory.DIALOG)) {
            showOnMainThread(error)
        }
    }

    private fun showOnMainThread(error: Throwable) {
        val mainLooper = Looper.getMainLooper()
        // Showing the error needs the main thread, so calls from other threads are posted to the
        // main looper.
        if (mainLooper.thread == Thread.currentThread()) {
            this.showIfAllowed(error, errorDisplayPolicy)
        }
        else {
            Handler(mainLooper).post { this.showIfAllowed(error, errorDisplayPolicy) }
        }
    }

    private fun logEnvironment() {
        // Skipped when Crashlytics was never initialised, so the error is rethrown without
        // environment keys.
        if (Crashlytics.getInstance() == null) {
            return
        }
        Crashlytics.setBool("isDebugBuild", false)
        val mucoEnvironment = ServiceConfiguration.default.mucoEnvironment
        Crashlytics.setString("muco environment", "$mucoEnvironment - ${mucoEnvironment.baseURL}")
    }

    private fun logException(error: Throwable) {
        // Without Crashlytics the error is only printed to the stack trace output.
        if (Crashlytics.getInstance() == null) {
            error.printStackTrace()
            return
        }
        Crashlytics.logException(error)
    }

    // endregion

    // region Memory Handling

    override fun onTrimMemory(level: Int) {
        // Glide is trimmed on every level, whatever classification follows.
        Glide.get(this).onTrimMemory(level)
        /*
         * Only `LowBackground` & `LowForeground` event is used.
         */
        if (MemoryLevel.LowBackground.levels.contains(level)) {
            // LowBackground is checked first, so a level listed in both sets counts as background.
            // A level in neither set leaves memoryLevel unchanged and frees nothing.
            setMemoryLevel(MemoryLevel.LowBackground)
        }
        else if (MemoryLevel.LowForeground.levels.contains(level)) {
            setMemoryLevel(MemoryLevel.LowForeground)
        }
        super.onTrimMemory(level)
    }

    private fun setMemoryLevel(level: MemoryLevel) {
        // Records the level before freeing memory.
        memoryLevel = level
        freeMemory()
    }

    // end region

    companion object Orchestration : ServiceOrchestrator() {

        // Enables the sorcery of [VectorDrawableCompat] functionality for APIs < LOLLIPOP
        init {
            // Runs once, when the companion object is first initialised, before any activity
            // instance uses vector resources.
            AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        }

    }

    // Called from apply() for the LOGOUT category.
    interface LogoutHandler {
        fun logout()
    }

    /**
     * fragment injection
     */

    override fun supportFragmentInjector(): DispatchingAndroidInjector<Fragment> {
        // Returns the injected dispatcher that supplies injectors to this activity's fragments.
        return dispatchingAndroidInjector
    }

}
