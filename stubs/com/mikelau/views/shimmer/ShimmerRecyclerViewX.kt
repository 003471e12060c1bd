// Stand-in for ShimmerRecyclerViewX (not served): shows plain placeholder rows in place of the adapter until they are hidden again.
package com.mikelau.views.shimmer

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class ShimmerRecyclerViewX @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : RecyclerView(context, attrs) {

    /**
     * Always ten plain grey blocks, each 96 dp across; the library instead takes the row layout
     * and the row count from its shimmer_demo_* attributes, which this class ignores.
     */
    private val shimmerAdapter = PlaceholderAdapter()
    private var actualAdapter: Adapter<*>? = null

    fun showShimmerAdapter() {
        if (adapter === shimmerAdapter) return
        actualAdapter = adapter
        adapter = shimmerAdapter
    }

    fun hideShimmerAdapter() {
        if (adapter !== shimmerAdapter) return
        adapter = actualAdapter
        actualAdapter = null
    }

    private inner class PlaceholderAdapter : Adapter<ViewHolder>() {

        override fun getItemCount() = ROW_COUNT

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val density = resources.displayMetrics.density
            val size = (ROW_SIZE_DP * density).toInt()
            val isHorizontal = (layoutManager as? LinearLayoutManager)?.orientation == HORIZONTAL
            val row = View(parent.context).apply {
                setBackgroundColor(ROW_COLOR)
                layoutParams = LayoutParams(if (isHorizontal) size else LayoutParams.MATCH_PARENT, size).apply {
                    val gap = (ROW_GAP_DP * density).toInt()
                    setMargins(gap, gap, gap, gap)
                }
            }
            return object : ViewHolder(row) {}
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {}
    }

    private companion object {
        const val ROW_COUNT = 10
        const val ROW_SIZE_DP = 96
        const val ROW_GAP_DP = 4
        const val ROW_COLOR = 0x33888888
    }
}
