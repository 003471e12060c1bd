/*
 * Common fields every settings row carries: display title, item type and cell type.
 */
package net.welvedor.loudly.ui.components.settings.model

open class BaseSettingsItem(
    val title: String,
    val typeSettings: SettingsItemType,
    val settingsCellType: SettingCellType
)
