/*
 * Pairs a share action type with the drawable and string resource IDs used to display it.
 */
package net.welvedor.loudly.ui.components.media.discover_card.share.model

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class ShareSongAction(
    val type: ShareActionType,
    @DrawableRes val image: Int,
    @StringRes val text: Int
)
