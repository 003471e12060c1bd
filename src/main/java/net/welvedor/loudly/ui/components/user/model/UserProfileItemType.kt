/*
 * Kinds of rows the user profile list can show.
 */
package net.welvedor.loudly.ui.components.user.model

enum class UserProfileItemType {
    USER_ACTIONS,
    USER_STATISTIC,
    USER_SOCIALS,
    USER_VIDEOS,
    USER_SONG,
    GROUP_TITLE
}
