/*
 * Displays a tappable label row in a RecyclerView list. A tap passes the cell's current timespan
 * to the assigned callback, or does nothing when none is set.
 */
package net.welvedor.loudly.ui.components.song

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.dravalor.android.js.mucoclient.client.services.HottestTimespan

import net.welvedor.loudly.R

class MoreButtonCell(val view: View) : RecyclerView.ViewHolder(view) {
    /**
     * Read when the tap happens, so the owner can change it after binding.
     */
    var timespan: HottestTimespan = HottestTimespan.LAST_WEEK
    var handleInteraction: ((HottestTimespan) -> Unit)? = null

    init {
        val labelView: TextView = view.findViewById(R.id.moreButton_label) as TextView


        labelView.setOnClickListener {
            handleInteraction?.invoke(timespan)
        }
    }
}
