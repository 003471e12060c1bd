/*
 * Chooses how the media details dialog is dismissed. It picks the close button's icon and what a
 * click does. adjustCloseButton sets the icon first and then installs the click listener. onClose
 * and stopPlaybackIfNeeded let callers outside the button apply the same variant choice.
 */
package net.welvedor.loudly.ui.components.media

import android.widget.ImageButton
import androidx.annotation.DrawableRes
import net.welvedor.loudly.R

/**
 * Minimize only hides the dialog; Close also stops playback and dismisses its controls.
 */
enum class DismissVariant {
    Minimize, Close;

    @DrawableRes private fun drawableResource(): Int = when(this) {
        Minimize -> R.drawable.expand_more_white
        Close -> R.drawable.close_white_shadow
    }
    /**
     * The click closes the dialog first. Only for Close does it then stop the player with UI
     * controls dismissed.
     */
    private fun addClickListener(closeButton: ImageButton, source: MediaDetailsContainerFragment) = closeButton.setOnClickListener {
        source.closeDialog()
        if (this == Close) source.player.stopPlayback(dismissUIControls = true)
    }

    /**
     * Passes both flags to closeDialog for Close instead of calling the player directly as the
     * button listener does.
     */
    fun onClose(source: MediaDetailsContainerFragment) {
        when (this) {
            Minimize -> source.closeDialog()
            Close -> source.closeDialog(stopPlayback = true, dismissRemoteControl = true)
        }
    }
    fun stopPlaybackIfNeeded(source: MediaDetailsContainerFragment) {
        if (this == Close) { source.player.stopPlayback(dismissUIControls = true) }
    }
    fun adjustCloseButton(closeButton: ImageButton, source: MediaDetailsContainerFragment) {
        closeButton.setImageResource(drawableResource())
        // setOnClickListener keeps a single listener, so calling this again replaces the previous
        // one.
        addClickListener(closeButton, source)
    }
}
