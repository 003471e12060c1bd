/*
 * Collapses the header row by hiding it and setting its layout height to zero, so it takes no room
 * in the list.
 */
package net.welvedor.loudly.ui.components.song

import android.view.View

import net.welvedor.loudly.ui.helpers.BaseViewHolder

class SelectTrackHeader(override val view: View) : BaseViewHolder(view) {

    fun hide() {
        view.visibility = View.GONE
        view.layoutParams.height = 0

    }
}
