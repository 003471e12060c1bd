/*
 * Lists the container actions, each mapped to the action name used in its events.
 */
package net.welvedor.loudly.analyticstracking.components

enum class ContainerAction: EventConvertableAction {
    APPEAR;

    override val actionName: String
        get() = when (this) {
            APPEAR -> "appear"
        }
}
