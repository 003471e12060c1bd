package net.welvedor.loudly.services.analytics

import com.google.firebase.analytics.FirebaseAnalytics

import net.welvedor.loudly.analyticstracking.eventTracker.Event
import net.welvedor.loudly.analyticstracking.eventTracker.Tracker

/**
 * Forwards each event to the top-level track function together with the Firebase instance.
 */
class FirebaseTracker(val firebase: FirebaseAnalytics) : Tracker {

    override fun track(event: Event) = track(firebase, event)
}
