package net.welvedor.loudly.ui.components.loading

import android.content.res.Resources
import android.view.View
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import net.welvedor.loudly.R

/**
 * Stretches the progress bar to the full physical screen width, ignoring the parent's width; the
 * view's layout params are edited only if they already exist.
 */
class LoadingIndicatorCell(val view: View) : RecyclerView.ViewHolder(view) {
    init {
        val indicator = view.findViewById<ProgressBar>(R.id.loadingCell_indicator)

        // set width to be the same as the Display Metrics width
        indicator?.layoutParams?.let {
            it.width = Resources.getSystem().displayMetrics.widthPixels
        }
    }
}
