/*
 * Sends a named begin event and then one end event through a tracker. The funnel drops the tracker
 * once it ends.
 */
package net.welvedor.loudly.analyticstracking.components

import net.welvedor.loudly.analyticstracking.eventTracker.Tracker
import net.welvedor.loudly.analyticstracking.eventTracker.action

class Funnel internal constructor(tracker: Tracker, val name: String) {
    var tracker: Tracker? = tracker
        private set

    internal fun begin() {
        tracker?.track(action("begin", name))
    }


    fun end() {
        // Clearing the tracker before tracking makes later calls to end do nothing, so the end
        // event is sent at most once.
        this.tracker?.let { tracker ->
            this.tracker = null
            tracker.track(action("end", name))
        }
    }
}
