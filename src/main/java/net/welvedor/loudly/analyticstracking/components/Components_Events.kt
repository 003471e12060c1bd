/*
 * Builds analytics events for interactions and containers and sends them through the service
 * linked to the component. Every event gets an "at" parameter holding the path of ancestor names.
 * Custom parameters are added after it, so a custom "at" key replaces the default. The track
 * functions do nothing until the component has been assigned to a service.
 */
package net.welvedor.loudly.analyticstracking.components

import net.welvedor.loudly.analyticstracking.eventTracker.Event

/**
 * The sequence runs from child to root, so reversing puts the root first. With ancestors "menu"
 * under root "app" the result is "_app_menu", and with no ancestors it is just "_".
 */
fun Sequence<Container>.toEventPath() = this.map { it.name }.toList().reversed().joinToString("_", prefix = "_")


fun Component.defaultEventParameters(suffix: String = ""): Map<String, String> = mapOf("at" to this@defaultEventParameters.parentSequence().toEventPath() + suffix)

fun Interaction.event(action: InteractionActions) = action.event(this@event.name, this@event.defaultEventParameters())

fun Interaction.event(action: InteractionActions, customParameters: Map<String, String>) = action.event(this@event.name, this@event.defaultEventParameters() + customParameters)

/**
 * The given container's own name is appended to its path, and the interaction's own ancestors are
 * not used. For container "menu" under "app", "at" becomes "_app_menu".
 */
fun Interaction.event(action: InteractionActions, container: Container, customParameters: Map<String, String>): Event {
    val param = container.run {
        val suffix = "_${this@run.name}"
        this@run.defaultEventParameters(suffix)
    }

    return action.event(this@event.name, param + customParameters)
}

fun Interaction.event(customParameters: Map<String, String>) = Event(this@event.name, this@event.defaultEventParameters() + customParameters)

fun Interaction.track(action: InteractionActions) {
    // Copies the property into a local so the null check smart-casts it.
    val service = service
    if (service == null) {
        return
    }
    service.track(event(action))
}


fun Container.event(action: ContainerAction) = action.event(this@event.name, this@event.defaultEventParameters())

fun Container.event(action: ContainerAction, customParameters: Map<String, String>) = action.event(this@event.name, this@event.defaultEventParameters() + customParameters)

fun Container.track(action: ContainerAction, customParameters: Map<String, String>) {
    val service = service
    if (service == null) {
        return
    }
    service.track(event(action, customParameters))
}
