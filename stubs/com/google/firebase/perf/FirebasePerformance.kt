// Stand-in for Firebase Performance Monitoring (not served): traces go to the log while collection is on.
package com.google.firebase.perf

import com.google.firebase.perf.metrics.Trace

class FirebasePerformance private constructor() {

    var isPerformanceCollectionEnabled = true

    fun newTrace(name: String) = Trace(name)

    companion object {
        private val shared = FirebasePerformance()

        fun getInstance() = shared
    }
}
