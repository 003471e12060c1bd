/*
 * Declares indexed get and set of a component keyed by its associated object. Set also accepts a
 * null value.
 */
package net.welvedor.loudly.analyticstracking

import net.welvedor.loudly.analyticstracking.components.Component

interface ComponentRegistry {
    operator fun get(associatedObject: Any): Component?

    operator fun set(associatedObject: Any, value: Component?)
}
