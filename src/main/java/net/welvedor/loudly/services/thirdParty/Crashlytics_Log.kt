package net.welvedor.loudly.services.thirdParty

import com.crashlytics.android.Crashlytics

/**
 * This build is never a debug build, so the error is only reported: to Crashlytics once it runs,
 * otherwise as a stack trace.
 */
fun crashlyticsLogOrThrowInDebug(throwable: Throwable) {
    // Crashlytics is started only when the config has crash-reporting; see ThirdPartyServices.
    if (Crashlytics.getInstance() == null) {
        throwable.printStackTrace()
        return
    }
    Crashlytics.logException(throwable)
}
