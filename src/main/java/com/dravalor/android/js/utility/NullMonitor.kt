/*
 * Monitor that records nothing; every startTrace returns a fresh NullTrace carrying the given
 * name.
 */
package com.dravalor.android.js.utility

class NullMonitor internal constructor() : Monitor {
    override fun startTrace(name: String): Trace {
        return NullTrace(name)
    }

}

/**
 * Trace whose end does nothing.
 */
internal class NullTrace(override var name: String) : Trace {
    override fun end(result: Trace.Result) = Unit
}
