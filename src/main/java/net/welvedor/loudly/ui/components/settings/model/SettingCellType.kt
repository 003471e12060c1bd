/*
 * Selects the kind of cell a settings row is shown in; every BaseSettingsItem carries one.
 */
package net.welvedor.loudly.ui.components.settings.model

enum class SettingCellType {
    SETTINGS,
    BLOCKED_LIST,
    NOTIFICATIONS,
    VERSION,
    HEADER,
    PRIVACY,
    SIGN_OUT,
    SPACING,
    TEXT_CELL
}
