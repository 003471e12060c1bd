/*
 * Lists the kinds of share action that a ShareSongAction can carry.
 */
package net.welvedor.loudly.ui.components.media.discover_card.share.model

enum class ShareActionType {
    FACEBOOK,
    TWITTER,
    EMAIL,
    COPY_LINK,
    NATIVE
}
