/*
 * Starts a funnel from any tracker and sends its begin event right away. A funnel counts as ended
 * once its tracker has been cleared.
 */
@file:JvmName("FunnelKt")

package net.welvedor.loudly.analyticstracking.components

import net.welvedor.loudly.analyticstracking.eventTracker.Tracker

fun Tracker.beginFunnel(name: String): Funnel {
    val funnel = Funnel(this, name)
    funnel.begin()
    return funnel
}

val Funnel.hasEnded: Boolean get() = tracker == null
