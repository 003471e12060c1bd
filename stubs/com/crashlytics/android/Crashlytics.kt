// Stand-in for Crashlytics (not served): keys, logs and non-fatal exceptions go to the log once Fabric has started the kit.
package com.crashlytics.android

import android.util.Log
import com.crashlytics.android.core.CrashlyticsCore

class Crashlytics private constructor(private val core: CrashlyticsCore) {

    class Builder {
        private var core = CrashlyticsCore.Builder().build()

        fun core(core: CrashlyticsCore) = apply { this.core = core }

        fun build() = Crashlytics(core)
    }

    companion object {
        private const val TAG = "Crashlytics"

        internal var kit: Crashlytics? = null

        fun getInstance() = kit

        fun setBool(key: String, value: Boolean) = report { Log.i(TAG, "$key = $value") }

        fun setString(key: String, value: String) = report { Log.i(TAG, "$key = $value") }

        /**
         * The real one-argument log only adds the message to the crash report; this one writes it
         * to logcat instead.
         */
        fun log(message: String) = report { Log.i(TAG, message) }

        fun logException(throwable: Throwable) = report { Log.e(TAG, "Non-fatal exception", throwable) }

        private inline fun report(write: () -> Unit) {
            if (kit?.core?.disabled == false) write()
        }
    }
}
