/*
 * Implements Monitor by creating a Firebase Performance trace with the given name and wrapping it
 * in FirebaseTrace, whose constructor starts it, so callers get a running trace they must end.
 */
package net.welvedor.loudly.services.monitoring

import com.google.firebase.perf.FirebasePerformance
import com.dravalor.android.js.utility.Monitor
import com.dravalor.android.js.utility.Trace

class FirebaseMonitor: Monitor {
    override fun startTrace(name: String): Trace {
        val trace = FirebasePerformance.getInstance().newTrace(name)
        return FirebaseTrace(trace)
    }
}
