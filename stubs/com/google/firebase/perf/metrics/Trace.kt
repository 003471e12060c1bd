// Stand-in for Firebase Performance Monitoring's Trace (not served): on stop, the duration and attributes go to the log.
package com.google.firebase.perf.metrics

import android.os.SystemClock
import android.util.Log
import com.google.firebase.perf.FirebasePerformance

class Trace internal constructor(private val name: String) {

    private val attributes = mutableMapOf<String, String>()
    private var startMs = 0L

    fun start() {
        startMs = SystemClock.elapsedRealtime()
    }

    fun putAttribute(attribute: String, value: String) {
        attributes[attribute] = value
    }

    fun stop() {
        if (!FirebasePerformance.getInstance().isPerformanceCollectionEnabled) return
        Log.i("FirebasePerformance", "$name: ${SystemClock.elapsedRealtime() - startMs} ms $attributes")
    }
}
