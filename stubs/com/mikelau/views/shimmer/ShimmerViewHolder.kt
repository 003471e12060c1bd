// Stand-in for ShimmerRecyclerViewX's ShimmerViewHolder (not served): a row inflated from the placeholder layout it is given, shown as it is.
package com.mikelau.views.shimmer

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

open class ShimmerViewHolder(
    inflater: LayoutInflater,
    parent: ViewGroup,
    layoutRes: Int
) : RecyclerView.ViewHolder(inflater.inflate(layoutRes, parent, false)) {

    fun bind() {}
}
