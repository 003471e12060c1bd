/*
 * Assembles the settings screen's data model. buildSettingsPage resolves every title from the
 * given Context's string resources, groups MainSettingsItem rows into SettingsSection objects and
 * wraps them in one SettingsPage. Sections are appended in a fixed order: help, get in touch,
 * account and app info, plus a developer section only when the active environment is STAGING. A
 * build therefore yields four or five sections. Each call creates new lists, and the strings
 * reflect the Context's resources at the time of the call.
 */
package net.welvedor.loudly.ui.components.settings.model

import android.content.Context
import net.welvedor.loudly.R
import net.welvedor.loudly.services.configuration.MucoEnvironment
import unnamed.activeMucoEnvironment

/**
 * Holds no state. The builder is used through its companion, as
 * SettingsPageBuilder.buildSettingsPage(context), with no instance needed.
 */
class SettingsPageBuilder {
    companion object {

        // create list data using string resources
        fun buildSettingsPage(context: Context): SettingsPage {
            // Collects sections in the order they are added; nothing later reorders them before
            // the SettingsPage is built.
            val sections = mutableListOf<SettingsSection>()

            // Help Section
        val helpData = listOf(
            MainSettingsItem(
                title = context.getString(R.string.settingsList_help),
                typeSettings = SettingsItemType.HEADER,
                settingsCellType = SettingCellType.HEADER
            ),
            MainSettingsItem(
                title = context.getString(R.string.settingsList_reportAProblem),
                typeSettings = SettingsItemType.TITLE_WITH_DETAIL,
                interactionLocation = MainSettingsItem.InteractionLocation.REPORT_A_PROBLEM
            )
        )
        // Help is the only section without a leading SPACING row. Its section title comes from
        // settingsList_helpSection, while its header row uses the separate resource
        // settingsList_help.
        val helpSection = SettingsSection(context.getString(R.string.settingsList_helpSection), helpData)
        sections.add(helpSection)

    // Get in touch section
    val getInTouchSectionData = mutableListOf<MainSettingsItem>()
        // An empty-titled SPACING row opens this section, as it also does the account and app info
        // sections, separating it from the section before.
        getInTouchSectionData.add(
            MainSettingsItem(
                title = "",
                typeSettings = SettingsItemType.SPACING,
                settingsCellType = SettingCellType.SPACING
            )
        )


        // The header row and the section title both read settingsList_getInTouch, so they always
        // show the same text.
        getInTouchSectionData.add(
            MainSettingsItem(
                title = context.getString(R.string.settingsList_getInTouch),
                typeSettings = SettingsItemType.HEADER,
                settingsCellType = SettingCellType.HEADER
            )
        )


        // The ICON_WITH_TITLE rows are the only ones in the page given a drawable; every other row
        // keeps the icon default of 0.
        getInTouchSectionData.add(
            MainSettingsItem(
                title = context.getString(R.string.settingsList_LikeUsOnFacebook),
                typeSettings = SettingsItemType.ICON_WITH_TITLE,
                icon = R.drawable.fb_logo,
                interactionLocation = MainSettingsItem.InteractionLocation.LIKE_US_FACEBOOK
            )
        )
        getInTouchSectionData.add(
            MainSettingsItem(
                title = context.getString(R.string.settingsList_followUsOnInstagram),
                typeSettings = SettingsItemType.ICON_WITH_TITLE,
                icon = R.drawable.instagram_logo,
                interactionLocation = MainSettingsItem.InteractionLocation.FOLLOW_INSTAGRAM
            )
        )
        getInTouchSectionData.add(
            MainSettingsItem(
                title = context.getString(R.string.settingsList_followUsOnTwitter),
                typeSettings = SettingsItemType.ICON_WITH_TITLE,
                icon = R.drawable.twitter_logo,
                interactionLocation = MainSettingsItem.InteractionLocation.FOLLOW_TWITTER
            )
        )
        // Rows without an explicit settingsCellType, like these four, take the SETTINGS default
        // from MainSettingsItem.
        getInTouchSectionData.add(
            MainSettingsItem(
                title = context.getString(R.string.settingsList_followUsOnYoutube),
                typeSettings = SettingsItemType.ICON_WITH_TITLE,
                icon = R.drawable.youtube_logo,
                interactionLocation = MainSettingsItem.InteractionLocation.FOLLOW_YOUTUBE
            )
        )

    // A MutableList<MainSettingsItem> is accepted where List<BaseSettingsItem> is expected because
    // Kotlin's List is covariant in its element type. Worked count: one spacing row, one header
    // and four social rows give six items.
    val getInTouchSection = SettingsSection(context.getString(R.string.settingsList_getInTouch), getInTouchSectionData)
        sections.add(getInTouchSection)

    // Account section
    val accountSectionData = mutableListOf<MainSettingsItem>()

    accountSectionData.add(
        MainSettingsItem(
            title = "",
            typeSettings = SettingsItemType.SPACING,
            settingsCellType = SettingCellType.SPACING
        )
    )

    accountSectionData.add(
        MainSettingsItem(
            title = context.getString(R.string.settingsList_account),
            typeSettings = SettingsItemType.HEADER,
            settingsCellType = SettingCellType.HEADER
        )
    )

    // This is the only actionable row in the section; together with the spacing and header rows,
    // the section holds three items.
    accountSectionData.add(
        MainSettingsItem(
            title = context.getString(R.string.settingsList_manageBlockList),
            typeSettings = SettingsItemType.TITLE_WITH_DETAIL,
            interactionLocation = MainSettingsItem.InteractionLocation.MANAGE_BLOCK_LIST
        )
    )
    // The section title shares settingsList_account with the header row above.
    val accountSection = SettingsSection(context.getString(R.string.settingsList_account), accountSectionData)
        sections.add(accountSection)

    // App Sections
    val appSectionData = mutableListOf<MainSettingsItem>()
        appSectionData.add(
            MainSettingsItem(
                title = "",
                typeSettings = SettingsItemType.SPACING,
                settingsCellType = SettingCellType.SPACING
            )
        )

        appSectionData.add(
            MainSettingsItem(
                title = context.getString(R.string.settingsList_appInfo),
                typeSettings = SettingsItemType.HEADER,
                settingsCellType = SettingCellType.HEADER
            )
        )

        appSectionData.add(
            MainSettingsItem(
                title = context.getString(R.string.settingsList_aboutLoudly),
                typeSettings = SettingsItemType.TITLE_WITH_DETAIL,
                interactionLocation = MainSettingsItem.InteractionLocation.ABOUT_JAM_SOCIAL
            )
        )
        appSectionData.add(
            MainSettingsItem(
                title = context.getString(R.string.settingsList_communityGuidelines),
                typeSettings = SettingsItemType.TITLE,
                interactionLocation = MainSettingsItem.InteractionLocation.COMMUNITY_GUIDELINES
            )
        )
        appSectionData.add(
                MainSettingsItem(
                    title = context.getString(R.string.settingsList_termsOfUse),
                    typeSettings = SettingsItemType.TITLE,
                    interactionLocation = MainSettingsItem.InteractionLocation.TERMS_OF_USE
                )
            )
        appSectionData.add(
            MainSettingsItem(
                title = context.getString(R.string.settingsList_privacy),
                typeSettings = SettingsItemType.TITLE_WITH_DETAIL,
                interactionLocation = MainSettingsItem.InteractionLocation.PRIVACY
            )
        )

        // A second SPACING row inside the same section sets sign out and version apart from the
        // link rows above them.
        appSectionData.add(
            MainSettingsItem(
                title = "",
                typeSettings = SettingsItemType.SPACING,
                settingsCellType = SettingCellType.SPACING
            )
        )

        // Sign out is the only row that uses SIGN_OUT as its item type, cell type and interaction
        // location all at once.
        appSectionData.add(
            MainSettingsItem(
                title = context.getString(R.string.settingsList_signOut),
                typeSettings = SettingsItemType.SIGN_OUT,
                settingsCellType = SettingCellType.SIGN_OUT,
                interactionLocation = MainSettingsItem.InteractionLocation.SIGN_OUT
            )
        )

        // The version row sets no interaction location, so it keeps NONE, like the header and
        // spacing rows.
        appSectionData.add(
            MainSettingsItem(
                title = context.getString(R.string.settingsList_version),
                typeSettings = SettingsItemType.VERSION,
                settingsCellType = SettingCellType.VERSION
            )
        )

    // Worked count: spacing, header, four link rows, spacing, sign out and version give nine
    // items.
    val appInfoSection = SettingsSection(context.getString(R.string.settingsList_appInfo), appSectionData)
        sections.add(appInfoSection)

    // Add developer section on the staging environment
    if (activeMucoEnvironment() == MucoEnvironment.STAGING) {
        // Reached only when activeMucoEnvironment() returns STAGING. This single-row section has
        // no spacing or header row, so it follows app info directly, and the page then holds five
        // sections instead of four.
        val developerSectionData = listOf(
            MainSettingsItem(
                title = context.getString(R.string.settingsList_developerSettings),
                typeSettings = SettingsItemType.TITLE_WITH_DETAIL,
                interactionLocation = MainSettingsItem.InteractionLocation.DEVELOPER_SETTINGS
            )
        )
        // The section title and the row title both come from settingsList_developerSettings.
        val developerSection = SettingsSection(context.getString(R.string.settingsList_developerSettings), developerSectionData)
        sections.add(developerSection)
    }


    // The page title is resolved from R.string.settings, and the sections list reaches the page in
    // the order built above.
    return SettingsPage(context.getString(R.string.settings), sections)
    }
}
}
