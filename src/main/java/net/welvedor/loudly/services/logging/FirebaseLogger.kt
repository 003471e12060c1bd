/*
 * Implements the shared Logger interface by sending each logged string to Crashlytics' static log
 * call.
 */
package net.welvedor.loudly.services.logging

import com.crashlytics.android.Crashlytics
import com.dravalor.android.js.utility.Logger

class FirebaseLogger(crashlytics: Crashlytics): Logger {
    override fun log(info: String) {
        Crashlytics.log(info)
    }
}
