/*
 * A settings row for a privacy list, defaulting to a TITLE item in a PRIVACY cell with no
 * interaction location.
 */
package net.welvedor.loudly.ui.components.settings.model

class PrivacySettingsItem(title: String,
                          typeSettings: SettingsItemType = SettingsItemType.TITLE,
                          settingsCellType: SettingCellType = SettingCellType.PRIVACY,
                          val interactionLocation: InteractionLocation = InteractionLocation.NONE
) : BaseSettingsItem(title, typeSettings, settingsCellType) {

    /**
     * PRIVACY_POLICY is the only action here, and NONE is the default.
     */
    enum class InteractionLocation {
        PRIVACY_POLICY,
        NONE
    }

}
