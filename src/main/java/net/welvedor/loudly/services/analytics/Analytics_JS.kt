/*
 * Null-tolerant analytics helpers: tracking an event or adding a child is skipped when the
 * argument is null, and interaction builds a named Interaction, attaches it to the container and
 * returns its click event.
 */
package net.welvedor.loudly.services.analytics

import net.welvedor.loudly.analyticstracking.components.Component
import net.welvedor.loudly.analyticstracking.components.Container
import net.welvedor.loudly.analyticstracking.components.Interaction
import net.welvedor.loudly.analyticstracking.components.InteractionActions
import net.welvedor.loudly.analyticstracking.components.event
import net.welvedor.loudly.analyticstracking.eventTracker.Event
import net.welvedor.loudly.analyticstracking.eventTracker.Tracker

/**
 * Both branches yield Unit, so callers get nothing back either way.
 */
fun Tracker.tryTrack(event: Event?) = if (event == null) {} else {track(event)}

fun Container.tryAddChild(child: Component?) = if (child == null) {} else {addChild(child)}

fun Container.interaction(name: String) = Interaction(name).let {
    tryAddChild(it)
    it?.event(InteractionActions.CLICK)
}
