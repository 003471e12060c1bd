/*
 * Typed trace key; MonitorService matches open traces by its name string.
 */
package com.dravalor.android.js.utility

data class TraceName(val name: String) {
    companion object
}
