/*
 * Contract for settings row holders: fill a row from an item and accept the handler that receives
 * its taps.
 */
package net.welvedor.loudly.ui.components.settings

import net.welvedor.loudly.ui.components.settings.model.BaseSettingsItem

interface SettingsMinimalViewHolder {
    fun bindData(cell: BaseSettingsItem, position: Int)

    fun addInteractionHandler(handler: SettingsClickHandler)
}
