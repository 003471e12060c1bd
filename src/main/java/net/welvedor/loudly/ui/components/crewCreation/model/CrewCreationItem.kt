/*
 * Bundles the input hint, next-button label, owning container fragment and input validator for one
 * crew-creation step.
 */
package net.welvedor.loudly.ui.components.crewCreation.model

import net.welvedor.loudly.ui.components.crewCreation.CrewCreationContainerFragment

data class CrewCreationItem(
    val inputHint: String,
    val nextButtonLabel: String,
    val source: CrewCreationContainerFragment,
    val validationFunction: (String) -> (Boolean)
)
