/*
 * Keeps a map from any object to its analytics component and passes every tracked event on to the
 * wrapped tracker. The map holds its keys weakly. Setting a component through set also points the
 * component back at its object and at this service, so the component's extension functions can
 * later reach the service. Any component it replaces is detached.
 */
package net.welvedor.loudly.analyticstracking

import net.welvedor.loudly.analyticstracking.components.Component
import net.welvedor.loudly.analyticstracking.eventTracker.Event
import net.welvedor.loudly.analyticstracking.eventTracker.Tracker

import org.apache.commons.collections4.map.AbstractReferenceMap
import org.apache.commons.collections4.map.ReferenceMap

class AnalyticsService constructor(val tracker: Tracker): Tracker, ComponentRegistry {
    // Weak keys, so registering a component does not keep its associated object alive.
    private val registry: MutableMap<Any, Component> = ReferenceMap(AbstractReferenceMap.ReferenceStrength.WEAK, AbstractReferenceMap.ReferenceStrength.HARD)


    override operator fun get(associatedObject: Any): Component? {
        return registry[associatedObject]
    }

    override operator fun set(associatedObject: Any, value: Component?) {
        // Keeps the previous component only when it differs from the new one. Reassigning the same
        // component therefore does not clear the links written below.
        val old = this[associatedObject]?.takeIf { it !== value }

        if (value != null) registry[associatedObject] = value else registry.remove(associatedObject)

        value?.associatedObject = associatedObject
        value?.service = this
        old?.associatedObject = null
        old?.service = null
    }

    override fun track(event: Event) {
        tracker.track(event)
    }
}
