/*
 * Defines the single-method event sink; the empty companion gives extension factories such as
 * autoServe a receiver, so they are called as Tracker.autoServe.
 */
package net.welvedor.loudly.analyticstracking.eventTracker

interface Tracker {
    fun track(event: Event)

    companion object
}
