/*
 * Makes onStartTrackingTouch a no-op, leaving progress-change and stop-tracking callbacks to
 * implementers.
 */
package net.welvedor.loudly.ui.components.media

import android.widget.SeekBar

interface OnSeekBarTrackingChangeListener : SeekBar.OnSeekBarChangeListener {
    override fun onStartTrackingTouch(p0: SeekBar?) {
        return
    }
}
