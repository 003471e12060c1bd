/*
 * A settings row carrying an on/off state in isChecked, which defaults to true. Unless told
 * otherwise, it uses NOTIFICATIONS as both its item type and cell type. Its own location enum
 * names what the row is for.
 */
package net.welvedor.loudly.ui.components.settings.model

class ToggleSettingsItem(title: String,
                         typeSettings: SettingsItemType = SettingsItemType.NOTIFICATIONS,
                         settingsCellType: SettingCellType = SettingCellType.NOTIFICATIONS,
                         val interactionLocation: InteractionLocation = InteractionLocation.NONE,
                         val isChecked: Boolean = true
) : BaseSettingsItem(title, typeSettings, settingsCellType) {

    /**
     * The values cover notification kinds and two developer entries, and NONE is the default.
     */
    enum class InteractionLocation {
        LIKES,
        NEW_FOLLOWERS,
        COMMENTS,
        MENTIONS,
        INVITATIONS,
        JOINED_YOUR_CREW,
        GOOGLE_ANALYTICS,
        DEVELOPER_USER_PROFILE,
        DEVELOPER_SONG_SELECT,
        NONE
    }
}
