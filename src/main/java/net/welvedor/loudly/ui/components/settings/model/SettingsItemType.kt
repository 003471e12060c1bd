/*
 * A second classification of a settings row, carried by every BaseSettingsItem next to its
 * SettingCellType.
 */
package net.welvedor.loudly.ui.components.settings.model

enum class SettingsItemType {
    HEADER,
    TITLE,
    TITLE_WITH_DETAIL,
    ICON_WITH_TITLE,
    SIGN_OUT,
    VERSION,
    NOTIFICATIONS,
    TITLE_PRIMARY,
    SPACING
}
