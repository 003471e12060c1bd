/*
 * Writes each event to the Android debug log under a fixed tag. It uses toDebugString, which
 * TcpPrintTracker shares; for example, name click with {id=5} gives "click, [id=5]".
 */
package net.welvedor.loudly.analyticstracking.eventTracker

import android.util.Log

private const val TRACKER_TAG = "tracking-event"

/**
 * Tracker that logs event into a system log
 */
private class SystemLogTracker : Tracker {
	override fun track(event: Event) {
		Log.d(TRACKER_TAG, event.toDebugString())
	}
}

fun Tracker.Companion.systemLog(): Tracker {
	return SystemLogTracker()
}

fun Event.toDebugString(): String {
	val parametersText = parameters.entries.joinToString()
	return "$name, [$parametersText]"
}
