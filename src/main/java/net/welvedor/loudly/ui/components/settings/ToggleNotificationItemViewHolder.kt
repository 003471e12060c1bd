/*
 * Binds a settings row with a title and a switch. Each change of the switch is forwarded, together
 * with the row's interaction location, to the SettingsClickHandler supplied through
 * addInteractionHandler.
 */
package net.welvedor.loudly.ui.components.settings

import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView

import net.welvedor.loudly.R
import net.welvedor.loudly.ui.components.settings.model.BaseSettingsItem
import net.welvedor.loudly.ui.components.settings.model.ToggleSettingsItem

class ToggleNotificationItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView),
    SettingsMinimalViewHolder {

    private var handler: SettingsClickHandler? = null

    /**
     * The cell must be a ToggleSettingsItem; any other item type fails the casts with a
     * ClassCastException. The listener captures the cell bound at this time.
     */
    override fun bindData(cell: BaseSettingsItem, position: Int) {
        itemView.findViewById<TextView>(R.id.notificationCell_title).text = cell.title
        itemView.findViewById<SwitchCompat>(R.id.notificationCell_switch)
            .setOnCheckedChangeListener { _, isChecked ->
            handleInteractionLocation(isChecked, (cell as ToggleSettingsItem).interactionLocation)
        }
        itemView.findViewById<SwitchCompat>(R.id.notificationCell_switch).isChecked =
            (cell as ToggleSettingsItem).isChecked
    }

    /**
     * Changes are dropped with no effect until addInteractionHandler has supplied a handler.
     */
    private fun handleInteractionLocation(value: Boolean, location: ToggleSettingsItem.InteractionLocation) {
        handler?.handleToggleInteractionLocation(location, value)
    }

    override fun addInteractionHandler(handler: SettingsClickHandler) {
        this.handler = handler
    }
}
