package net.welvedor.loudly.analyticstracking.eventTracker

/**
 * Tracker that does nothing. Kinda like dev/null
 */
class NullTracker : Tracker {
	override fun track(event: Event) { }
}

/**
 * Each call returns a new instance that discards every event.
 */
fun Tracker.Companion.`null`(): Tracker = NullTracker()
