/*
 * Adds a left gap of the dimension's pixel size to every item except the first, so the space sits
 * only between neighbours and not at the list's start.
 */
package com.dravalor.android.js.ui

import android.graphics.Rect
import android.view.View
import androidx.annotation.DimenRes
import androidx.recyclerview.widget.RecyclerView

/**
 * Puts the dimension dimenR between neighbouring items of a horizontal list.
 */
class HorizontalItemDecoration(@DimenRes private val dimenR: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (parent.getChildAdapterPosition(view) > 0) {
            outRect.left = parent.context.resources.getDimensionPixelSize(dimenR)
        }
    }
}
