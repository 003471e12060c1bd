/*
 * Adapts the app's Tracker interface to Firebase Analytics: FirebaseTracker hands each event to
 * the top-level track function, which copies the parameters into a Bundle and logs them under the
 * event name.
 */
package net.welvedor.loudly.services.analytics

import android.os.Bundle

import com.google.firebase.analytics.FirebaseAnalytics

import net.welvedor.loudly.analyticstracking.eventTracker.Event
import net.welvedor.loudly.analyticstracking.eventTracker.Tracker

class FirebaseTracker(val firebase: FirebaseAnalytics) : Tracker {

    override fun track(event: Event) = track(firebase, event)
}

/**
 * Firebase takes the event's parameters as a bundle of strings.
 */
fun track(firebase: FirebaseAnalytics, event: Event) {
    val parameters = Bundle()
    // An event with no parameters is still logged, with an empty Bundle.
    event.parameters.forEach { (key, value) -> parameters.putString(key, value) }
    firebase.logEvent(event.name, parameters)
}
