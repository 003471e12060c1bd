/*
 * Callback contract for settings rows: every implementer handles item interactions, while toggle
 * changes do nothing unless overridden.
 */
package net.welvedor.loudly.ui.components.settings

import net.welvedor.loudly.ui.components.settings.model.BaseSettingsItem
import net.welvedor.loudly.ui.components.settings.model.ToggleSettingsItem

interface SettingsClickHandler {
    fun handleInteraction(item: BaseSettingsItem)
    fun handleToggleInteractionLocation(location: ToggleSettingsItem.InteractionLocation, checked: Boolean) {}
}
