/*
 * Header row for a recycler list; it stretches to the full screen width on creation and renders
 * its title as HTML.
 */
package net.welvedor.loudly.ui.components.song

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import net.welvedor.loudly.R
import net.welvedor.loudly.ui.extensions.fromHtml
import net.welvedor.loudly.ui.extensions.screenWidth

class GreyHeaderCell(val view: View) : RecyclerView.ViewHolder(view) {

    init {
        adjustWidthToMatchScreenSize()
    }

    private fun adjustWidthToMatchScreenSize() = view.context?.let { context ->
        view.layoutParams.width = context.screenWidth
    }

    var cellTitle: String? = null
        set(value) {
            // Assigning null returns early, so the previous title and label text stay.
            field = value ?: return

            updateUI(value)
        }

    private fun updateUI(value: String) = view.let { view ->
        view.findViewById<TextView>(R.id.greyHeaderCell_label).text = value.fromHtml()
    }
}
