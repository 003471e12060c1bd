/*
 * Describes one row of the single-choice dialog's list, where the greyed-out flag and placeholder
 * image are optional.
 */
package net.welvedor.loudly.ui.extensions

data class CustomDialogItem(
    val iconUrl: String,
    val title: String,
    val subTitle: String,
    val isGreyedOut: Boolean = false,
    val placeholderResId: Int? = null
)
