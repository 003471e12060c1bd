package net.welvedor.loudly.services.thirdParty

import android.content.Context

import com.crashlytics.android.Crashlytics
import com.google.firebase.perf.FirebasePerformance

import io.fabric.sdk.android.Fabric

/**
 * The outside services the app can switch on, each named by its key in the config string.
 */
enum class ThirdPartyService(val key: String) {
    /**
     * These keys are the names the config string must use; renaming one drops that service from
     * configs that use the old name.
     */
    CRASH_REPORTING("crash-reporting"),
    PERFORMANCE_MONITORING("performance-monitoring"),
}

/**
 * "crash-reporting, performance-monitoring" gives both services; a name no service has is left
 * out.
 */
fun String.configFromCommaSeperatedString(): Set<ThirdPartyService> =
    split(",")
        .map { it.trim() }
        .mapNotNull { name -> ThirdPartyService.values().firstOrNull { it.key == name } }
        .toSet()

/**
 * Starts the services named in the config once, when the application is created.
 */
class ThirdPartyServices(context: Context, val config: Set<ThirdPartyService>) {

    init {
        if (config.contains(ThirdPartyService.CRASH_REPORTING)) {
            // Crash reporting starts only when asked for, and nothing here turns it off later.
            Fabric.with(context, Crashlytics.Builder().build())
        }
        // Set either way, so performance collection is explicitly off unless it is configured.
        FirebasePerformance.getInstance().isPerformanceCollectionEnabled =
            config.contains(ThirdPartyService.PERFORMANCE_MONITORING)
    }
}
