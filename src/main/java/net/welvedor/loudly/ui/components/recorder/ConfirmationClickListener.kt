/*
 * When clicked, asks the fragment to show a confirmation dialog. The callback it passes resets
 * recording mode, drops the current media player, updates the link-track button and hides the
 * chronometer.
 */
package net.welvedor.loudly.ui.components.recorder

import android.view.View
import android.widget.Chronometer
import net.welvedor.loudly.R
import net.welvedor.loudly.analyticstracking.ui.analyticsTryTrackClick
import net.welvedor.loudly.ui.extensions.setVisibility

internal class ConfirmationClickListener(
    private val fragment: RecorderFragment
) : View.OnClickListener {

    override fun onClick(view: View) {
        fragment.displayConfirmationDialog {
            fragment.resetRecordingMode()
            fragment.currentMediaPlayer = null
            fragment.adjustLinkTrackButton()
            fragment.requireView().findViewById<Chronometer>(R.id.recorder_chronometer).setVisibility(false)
        }
        // Tracked on every click, outside the dialog callback, whatever the user then chooses.
        fragment.analyticsTryTrackClick(view)
    }
}
