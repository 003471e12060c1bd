package net.welvedor.loudly.analyticstracking.eventTracker

/**
 * A trivial protocol to determine whether a parent provides a `Tracker`.
 */
interface TrackerProvider {
    /**
     * Returns null when no tracker is provided for the given object.
     */
    fun trackerFor(any: Any): Tracker?
}
