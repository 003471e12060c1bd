/*
 * Maps each settings row kind to the layout it inflates and the view holder that displays it, for
 * a RecyclerView adapter. An adapter turns a model SettingCellType into an integer view type with
 * toViewType, and later, when RecyclerView asks for a holder, fromViewType turns that integer back
 * into one of these objects. makeViewHolder then inflates the object's layout through makeView and
 * wraps it in the matching holder. For example, NOTIFICATIONS becomes 2, then NOTIFICATION_CELL,
 * then a ToggleNotificationItemViewHolder over listitem_notifications.
 */
package net.welvedor.loudly.ui.components.settings

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import net.welvedor.loudly.R
import net.welvedor.loudly.ui.components.settings.model.SettingCellType

sealed class SettingsCellType(val resourceId: Int) {
    object SETTINGS_CELL : SettingsCellType(R.layout.listitem_setting)
    object VERSION_CELL : SettingsCellType(R.layout.listitem_setting_version)
    object NOTIFICATION_CELL : SettingsCellType(R.layout.listitem_notifications)
    object HEADER_CELL : SettingsCellType(R.layout.listitem_setting_header)
    object SIGN_OUT_CELL : SettingsCellType(R.layout.listitem_setting_sign_out)
    object SPACING_CELL : SettingsCellType(R.layout.listitem_setting_spacing)
    object EMPTY : SettingsCellType(R.layout.listitem_setting)
    object TEXT_CELL : SettingsCellType(R.layout.listitem_copy)

    /**
     * Only SETTINGS_CELL, NOTIFICATION_CELL and TEXT_CELL get their own holder classes.
     * VERSION_CELL, HEADER_CELL, SIGN_OUT_CELL, SPACING_CELL and EMPTY inflate their own layouts
     * but are wrapped in SettingsMainItemViewHolder.
     */
    fun makeViewHolder(root: ViewGroup): RecyclerView.ViewHolder {
        return when (this) {
            SettingsCellType.SETTINGS_CELL -> {
                return SettingsMainItemViewHolder(this.makeView(root))
            }
            SettingsCellType.NOTIFICATION_CELL -> {
                return ToggleNotificationItemViewHolder(this.makeView(root))
            }
            SettingsCellType.TEXT_CELL -> {
                return SettingsTextCopyViewHolder(this.makeView(root))
            }
            else -> {
                return SettingsMainItemViewHolder(this.makeView(root))
            }
        }
    }

    fun makeView(root: ViewGroup): View {
        val layoutInflater = LayoutInflater.from(root.context)
        // Passing root with attachToRoot false applies the parent's layout params but leaves
        // attaching the view to RecyclerView, which requires holder views to be unattached.
        return layoutInflater.inflate(this.resourceId, root, false)
    }

    companion object {
        /**
         * Integers outside 0 to 6 give EMPTY, which inflates the plain setting layout.
         */
        fun fromViewType(value: Int): SettingsCellType {
            return when (value) {
                0 -> SETTINGS_CELL
                1 -> VERSION_CELL
                2 -> NOTIFICATION_CELL
                3 -> HEADER_CELL
                4 -> SIGN_OUT_CELL
                5 -> SPACING_CELL
                6 -> TEXT_CELL
                else -> EMPTY
            }
        }

        /**
         * These numbers must stay in step with fromViewType. Any model type not listed falls back
         * to 0, so it is shown as a regular SETTINGS_CELL.
         */
        fun toViewType(settingsCellType: SettingCellType): Int {
            return when (settingsCellType) {
                SettingCellType.SETTINGS -> 0
                SettingCellType.VERSION -> 1
                SettingCellType.NOTIFICATIONS -> 2
                SettingCellType.HEADER -> 3
                SettingCellType.SIGN_OUT -> 4
                SettingCellType.SPACING -> 5
                SettingCellType.TEXT_CELL -> 6
                else -> 0
            }
        }
    }
}
