/*
 * Lists the two single-choice dialog kinds, LinkTrack and InviteUser.
 */
package net.welvedor.loudly.ui.extensions

enum class SingleChoiceDialogType {
    LinkTrack,
    InviteUser
}
