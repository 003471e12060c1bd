/*
 * Backs the filter ViewPager2 with blank pages. With Int.MAX_VALUE items, the presenter can start
 * in the middle and read only the swipe direction.
 */
package net.welvedor.loudly.ui.components.recorder.filters

import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT

import androidx.recyclerview.widget.RecyclerView

// Endless list of empty pages; page swipes only drive the filter selection
internal class FiltersAdapter() : RecyclerView.Adapter<EmptyViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EmptyViewHolder {
        val view = View(parent.context)
        // ViewPager2 rejects pages that do not fill it, so both dimensions match the parent.
        view.layoutParams = ViewGroup.LayoutParams(MATCH_PARENT, MATCH_PARENT)
        return EmptyViewHolder(view)
    }

    override fun getItemCount() = Int.MAX_VALUE

    override fun onBindViewHolder(holder: EmptyViewHolder, position: Int) {}
}
