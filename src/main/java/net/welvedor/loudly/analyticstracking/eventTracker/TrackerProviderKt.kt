/*
 * Gets a Fragment's tracker from its host context when that context implements TrackerProvider,
 * passing the fragment itself; the result is null while the fragment is detached or when the host
 * provides none.
 */
@file:JvmName("TrackerProviderKt")

package net.welvedor.loudly.analyticstracking.eventTracker

import androidx.fragment.app.Fragment

val Fragment.tracker: Tracker?
    get() {
        return (context as? TrackerProvider)?.trackerFor(this)
    }
