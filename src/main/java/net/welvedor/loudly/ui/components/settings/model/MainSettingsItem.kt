/*
 * Describes one row of the main settings list, adding an optional icon resource, an interaction
 * location and a divider visibility value to the base fields. The defaults make a plain row:
 * TITLE_WITH_DETAIL item, SETTINGS cell, icon 0, location NONE and divider 0.
 */
package net.welvedor.loudly.ui.components.settings.model

class MainSettingsItem(title: String,
                       typeSettings: SettingsItemType = SettingsItemType.TITLE_WITH_DETAIL,
                       val icon: Int? = 0,
                       settingsCellType: SettingCellType = SettingCellType.SETTINGS,
                       val interactionLocation: InteractionLocation = InteractionLocation.NONE,
                       val dividerVisibility: Int = 0
) : BaseSettingsItem(title, typeSettings, settingsCellType) {

    /**
     * Names the action a row stands for. NONE is kept by rows that set no location, such as the
     * header, spacing and version rows in SettingsPageBuilder.
     */
    enum class InteractionLocation {
        INVITE_FACEBOOK_FRIENDS,
        FAQ,
        REPORT_A_PROBLEM,
        LIKE_US_FACEBOOK,
        FOLLOW_INSTAGRAM,
        FOLLOW_TWITTER,
        FOLLOW_YOUTUBE,
        PUSH_NOTIFICATIONS,
        MANAGE_BLOCK_LIST,
        ABOUT_JAM_SOCIAL,
        COMMUNITY_GUIDELINES,
        LICENSE_INFORMATION,
        TERMS_OF_USE,
        PRIVACY,
        SIGN_OUT,
        DEVELOPER_SETTINGS,
        NONE
    }
}
