package net.welvedor.loudly.ui.components.loading

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Loading indicator used in horizontal lists.
 */
class HorizontalLoadingIndicatorCell(val view: View) : RecyclerView.ViewHolder(view) {

}
