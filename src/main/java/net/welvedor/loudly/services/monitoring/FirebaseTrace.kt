/*
 * Adapts a Firebase Performance trace to the shared Trace type. The trace starts when the wrapper
 * is constructed, and end stops it. An Error result is first recorded as the "error" attribute. If
 * a wrapper is garbage-collected without end being called, finalize ends it as an error.
 */
package net.welvedor.loudly.services.monitoring

import com.dravalor.android.js.utility.Trace

class FirebaseTrace(private val trace: com.google.firebase.perf.metrics.Trace): Trace {
    override var name: String = trace.toString()

    /**
     * Set by end so that finalize does not end the trace a second time.
     */
    private var didEnd = false

    init {
        trace.start()
    }

    override fun end(result: Trace.Result) {
        didEnd = true
        when (result) {
            is Trace.Result.Success -> {}
            is Trace.Result.Error -> trace.putAttribute("error", result.description)
        }
        trace.stop()
    }

    // Ends the trace with an error if it is collected without having been ended
    protected fun finalize() {
        if (!didEnd) {
            this.end(Trace.Result.Error("Trace.end has not been called before deinit."))
        }
    }
}
