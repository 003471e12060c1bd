/*
 * Adds a factory on the Tracker companion that builds a discovery-based tracker from a context and
 * connects it to an activity lifecycle stream.
 */
@file:JvmName("TcpViaBonjourTrackerKt")

package net.welvedor.loudly.analyticstracking.eventTracker

import android.content.Context
import android.net.nsd.NsdManager

import com.trello.rxlifecycle2.android.ActivityEvent

import io.reactivex.Observable

private const val SERVICE_NAME_EVENT_SINK = "_jamTrackingEventSink._tcp"

fun Tracker.Companion.autoServe(context: Context, lifecycle: Observable<ActivityEvent>): Tracker? {
    // Returns null when the system service is missing or is not an NsdManager.
    val nsdManager = context.getSystemService(Context.NSD_SERVICE) as? NsdManager ?: return null
    val tracker = TcpViaBonjourTracker(nsdManager, context)
    lifecycle.subscribe(BonjourTrackerLifecycleAdapter(tracker))
    return tracker
}
