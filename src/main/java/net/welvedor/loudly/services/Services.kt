/*
 * Holds one process-wide Services bundle of app collaborators, reached through the companion's
 * shared property once it has been assigned. Reading shared before that throws, so callers can
 * check areInitialised first.
 */
package net.welvedor.loudly.services

import com.dravalor.android.js.mucoarena.Arena
import com.dravalor.android.js.utility.MonitorService
import com.quarizo.android.js.mediaplayer.MediaPlayback

import net.welvedor.loudly.analyticstracking.AnalyticsService
import net.welvedor.loudly.ui.components.miniplayer.MiniPlayer
import net.welvedor.loudly.ui.extensions.LoudlySecurePreferences

data class Services(
    var arena: Arena,
    val analytics: AnalyticsService,
    val mediaPlayback: MediaPlayback,
    val miniPlayer: MiniPlayer,
    val monitorService: MonitorService,
    val securePreferences: LoudlySecurePreferences
) {

    companion object {
        private var _shared: Services? = null

        val areInitialised: Boolean
            get() = _shared != null
        /**
         * The getter throws RuntimeException until a value is set. The setter's guard is a Kotlin
         * assert, so it only fires when JVM assertions are enabled.
         */
        var shared: Services
            get() = _shared ?: throw RuntimeException("Access of services before init.")
            set(value) {
                assert(_shared == null) { "Services should only be set once" }
                _shared = value
            }
    }
}
