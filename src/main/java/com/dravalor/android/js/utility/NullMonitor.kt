package com.dravalor.android.js.utility

/**
 * Monitor that hands out NullTrace instances, for when no real tracing is wanted.
 */
class NullMonitor internal constructor() : Monitor {
    override fun startTrace(name: String): Trace {
        return NullTrace(name)
    }

}
