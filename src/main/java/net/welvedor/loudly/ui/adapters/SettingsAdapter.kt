/*
 * Shows a list of settings items in a RecyclerView: each item's settingsCellType picks a view
 * type, SettingsCellType builds the holder for it, and minimal settings holders get the item data
 * and the shared click handler when bound.
 */
package net.welvedor.loudly.ui.adapters

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import net.welvedor.loudly.ui.components.settings.SettingsCellType
import net.welvedor.loudly.ui.components.settings.SettingsClickHandler
import net.welvedor.loudly.ui.components.settings.SettingsMinimalViewHolder
import net.welvedor.loudly.ui.components.settings.model.BaseSettingsItem

class SettingsAdapter(
    val handler: SettingsClickHandler,
    var items: List<BaseSettingsItem>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Throws when no SettingsCellType matches the view type.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int)
            = SettingsCellType.fromViewType(viewType)?.makeViewHolder(parent) ?: throw(Exception("Unsupported view typeSettings index \"$viewType\""))

    override fun getItemCount() = items.size

    override fun getItemViewType(position: Int) = SettingsCellType.toViewType(items[position].settingsCellType)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int ) {
        // Holders of any other type are left unbound, and the handler is attached again on every
        // bind.
        if (holder is SettingsMinimalViewHolder) {
            holder.bindData(items[position], position)
            holder.addInteractionHandler(handler)
        }
    }

}
