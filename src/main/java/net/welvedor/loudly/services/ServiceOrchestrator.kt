/*
 * Builds the application's set of services from a context, an activity-lifecycle stream, a
 * configuration and an authentication manager. createApplicationServices creates one playback
 * object and gives it to both Services and the mini player. It then uses the companion helpers for
 * the arena, analytics, monitor and secure preferences. The arena is built in layers: client
 * credentials from the configured environment, then HTTP access (wrapped for logging when
 * Crashlytics is present), then an HTTP client using the device language, then a client arena
 * around the authentication manager.
 */
package net.welvedor.loudly.services

import android.content.Context
import android.os.Build

import com.crashlytics.android.Crashlytics
import com.dravalor.android.js.mucoarena.Arena
import com.dravalor.android.js.mucoarena.ClientArena
import com.dravalor.android.js.mucoarena.session.AuthenticationManager
import com.dravalor.android.js.mucoclient.authentication.ClientAuthentication
import com.dravalor.android.js.mucoclient.client.implementation.HttpClient
import com.dravalor.android.js.mucoclient.client.services.Client
import com.dravalor.android.js.mucoclient.http.HttpAccess
import com.dravalor.android.js.mucoclient.http.LoggingHttpAccess
import com.dravalor.android.js.mucoclient.http.OkHttpAccess
import com.dravalor.android.js.mucoclient.http.UserAgent
import com.dravalor.android.js.utility.Monitor
import com.dravalor.android.js.utility.MonitorService
import com.quarizo.android.js.mediaplayer.PlatformPlayback
import com.quarizo.android.js.mediaplayer.PlatformRemoteControl
import com.trello.rxlifecycle2.android.ActivityEvent

import io.reactivex.Observable

import java.util.Locale

import net.welvedor.loudly.analyticstracking.AnalyticsService
import net.welvedor.loudly.analyticstracking.eventTracker.autoServe
import net.welvedor.loudly.analyticstracking.eventTracker.group
import net.welvedor.loudly.analyticstracking.eventTracker.systemLog
import net.welvedor.loudly.analyticstracking.eventTracker.Tracker
import net.welvedor.loudly.services.analytics.FirebaseTracker
import net.welvedor.loudly.services.configuration.MucoEnvironment
import net.welvedor.loudly.services.configuration.mucoEnvironment
import net.welvedor.loudly.services.logging.FirebaseLogger
import net.welvedor.loudly.services.monitoring.FirebaseMonitor
import net.welvedor.loudly.ui.components.miniplayer.MiniPlayer
import net.welvedor.loudly.ui.extensions.applicationVersion
import net.welvedor.loudly.ui.extensions.versionCode
import net.welvedor.loudly.ui.extensions.LoudlySecurePreferences

open class ServiceOrchestrator {

    /**
     * Bundles what the factories need; the lifecycle stream feeds both analytics and media
     * playback.
     */
    data class Dependencies(
            val context: Context,
            val lifecycle: Observable<ActivityEvent>)

    fun createApplicationServices(
            dependencies: Dependencies,
            configuration: ServiceConfiguration,
            authenticationManager: AuthenticationManager): Services {

        /**
         * Created once so that Services and MiniPlayer share the same playback instance rather
         * than each getting its own.
         */
        val mediaPlayback = mediaPlayback(dependencies.context, dependencies.lifecycle)

        return Services(
                arena = arenaForConfiguration(configuration, dependencies.context, authenticationManager),
                analytics = analytics(dependencies),
                mediaPlayback = mediaPlayback,
                miniPlayer = MiniPlayer(mediaPlayback),
                monitorService = MonitorService(monitor()),
                securePreferences = LoudlySecurePreferences(dependencies.context)
        )
    }

    companion object {

        fun arenaForConfiguration(configuration: ServiceConfiguration, context: Context, authenticationManager: AuthenticationManager): Arena {

            // The client id and secret come from the environment stored in the configuration; the
            // same environment supplies the base URL for HTTP access.
            val authentication = ClientAuthentication(
                    identifier = configuration.mucoEnvironment.clientId,
                    secret = configuration.mucoEnvironment.clientSecret)

            val client = clientForEnvironment(authentication, configuration.mucoEnvironment, context)

            return ClientArena(
                    authenticationManager,
                    client,
                    null)
        }

        private fun clientForEnvironment(authentication: ClientAuthentication, environment: MucoEnvironment, context: Context): Client {

            val access = httpAccess(environment, context)
            // Read once when the client is built, so it reflects the default locale at that
            // moment, for example "en" for an English locale.
            val language = Locale.getDefault().language

            return HttpClient(
                    http = access,
                    languageCode = language,
                    clientAuthentication = authentication)
        }

        private fun httpAccess(environment: MucoEnvironment, context: Context): HttpAccess {

            val crashlytics = Crashlytics.getInstance()
            val version = context.applicationVersion()
            val code = context.versionCode()
            // Combines the app name, the version name and code read from the context, the
            // platform, and the OS release string.
            val userAgent = UserAgent("Loudly", version, code, "android", Build.VERSION.RELEASE)
            val baseHttpAccess = OkHttpAccess(environment.baseURL.toString(), userAgent)

            // Requests are logged through Crashlytics when it is available.
            crashlytics?.let {

                // The logger wraps the Crashlytics instance and decorates the plain OkHttp access;
                // the early return replaces the undecorated result.
                val logger = FirebaseLogger(crashlytics)
                return LoggingHttpAccess(logger, baseHttpAccess)
            }

            // Reached only when Crashlytics.getInstance returns null.
            return baseHttpAccess
        }

        fun analytics(dependencies: Dependencies): AnalyticsService {

            // Trackers are added in order: Firebase, then the system log, then the optional
            // auto-serve tracker. All of them are combined into one group tracker for
            // AnalyticsService.
            val trackers = mutableListOf<Tracker>()

            val firebaseAnalytics = com.google.firebase.analytics.FirebaseAnalytics.getInstance(dependencies.context)
            trackers.add(FirebaseTracker(firebaseAnalytics))
            trackers.add(Tracker.Companion.systemLog())
            // autoServe can return null, and in that case no tracker is added.
            Tracker.Companion.autoServe(dependencies.context, dependencies.lifecycle)?.let { trackers.add(it) }

            return AnalyticsService(Tracker.Companion.group(trackers))
        }

        fun monitor(): Monitor {
            return FirebaseMonitor()
        }

        /**
         * The remote control is tied to the lifecycle stream and passed into the playback object.
         */
        fun mediaPlayback(context: Context, lifecycle: Observable<ActivityEvent>): PlatformPlayback {
            val remoteControl = PlatformRemoteControl(context, lifecycle)
            return PlatformPlayback(context, remoteControl)
        }
    }
}
