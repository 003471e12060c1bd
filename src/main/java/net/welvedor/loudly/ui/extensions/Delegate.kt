/*
 * Lets the dialog's list adapter turn the dialog's confirm button on or off.
 */
package net.welvedor.loudly.ui.extensions

internal interface Delegate {
    fun updateRightButtonState(isEnabled: Boolean)
}
