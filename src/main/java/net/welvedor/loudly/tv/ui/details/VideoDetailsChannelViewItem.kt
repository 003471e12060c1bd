/*
 * Compound view that inflates its own layout into itself and, on every window attach, resets the
 * channel image and name to the launcher icon and a default title.
 */
package net.welvedor.loudly.tv.ui.details

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import net.welvedor.loudly.tv.R

class VideoDetailsChannelViewItem @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attributeSet, defStyleAttr) {

    init {
        // Passing this as root adds the inflated children directly to this view, so findViewById
        // in updateUI can find them.
        inflate(context, R.layout.video_details_channel_layout, this)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        updateUI()
    }

    fun updateUI() {
        findViewById<ImageView>(R.id.channelImage).setImageResource(R.mipmap.ic_launcher)
        findViewById<TextView>(R.id.channelName).text = resources.getString(R.string.default_channel_title)
    }
}
