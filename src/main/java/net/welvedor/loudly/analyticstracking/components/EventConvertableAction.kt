/*
 * Lets an action enum turn itself into an event. It passes its action name, the component name and
 * the parameters to the shared action builder.
 */
package net.welvedor.loudly.analyticstracking.components

import net.welvedor.loudly.analyticstracking.eventTracker.Event
import net.welvedor.loudly.analyticstracking.eventTracker.action

interface EventConvertableAction {
    fun event(componentName: String, parameter: Map<String, String>): Event = action(actionName, componentName, parameter)

    val actionName: String
}
