/*
 * Creates a Trace for a name; MonitorService keeps and ends them.
 */
package com.dravalor.android.js.utility

interface Monitor {
    fun startTrace(name: String): Trace
}
