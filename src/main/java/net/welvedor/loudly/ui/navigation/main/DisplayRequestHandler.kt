package net.welvedor.loudly.ui.navigation.main

import net.welvedor.loudly.externalrequest.DisplayRequestTarget

/**
 * [DisplayRequestHandler] describes a component that can satisfy a [DisplayRequestTarget].
 */
interface DisplayRequestHandler {
    /**
     * Satisfies the provided [DisplayRequestTarget], typically by embedding it and displaying it to
     * the UI.
     */
    fun display(target: DisplayRequestTarget)
}
