/*
 * Passes each event to every child tracker in list order. The group factories build it from a list
 * or from varargs.
 */
package net.welvedor.loudly.analyticstracking.eventTracker

/**
 * Tracker that passes events to several trackers
 */
private class GroupTracker(
	val childTrackers: List<Tracker>
) : Tracker {

	override fun track(event: Event) {
		childTrackers.forEach { it.track(event) }
	}
}

fun Tracker.Companion.group(trackers: List<Tracker>): Tracker =
	GroupTracker(trackers)

fun Tracker.Companion.group(vararg trackers: Tracker): Tracker =
	group(trackers.asList())
