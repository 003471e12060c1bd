/*
 * Lists the interaction actions, each mapped to the lowercase action name used in its events.
 */
package net.welvedor.loudly.analyticstracking.components

enum class InteractionActions: EventConvertableAction {
    CLICK;

    override val actionName: String
        get() = when (this) {
            CLICK -> "click"
        }
}
