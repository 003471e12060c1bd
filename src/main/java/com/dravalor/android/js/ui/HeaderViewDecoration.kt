/*
 * Reserves room above the list's first adapter item and paints a detached header view into that
 * room. getItemOffsets and onDraw both measure and lay out the header through layoutHeader before
 * they read its height, so the gap and the drawing always use the same measured height.
 */
package com.dravalor.android.js.ui

import android.graphics.Canvas
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Draws headerView above the first item, which is moved down by the header's height.
 */
class HeaderViewDecoration(private val headerView: View) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Only the view at adapter position 0 gets the top offset; every other item, and a view
        // whose position is NO_POSITION (-1), keeps an offset of zero.
        if (parent.getChildAdapterPosition(view) == 0) {
            layoutHeader(parent)
            outRect.top = headerView.measuredHeight
        }
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val first = parent.getChildAt(0) ?: return
        if (parent.getChildAdapterPosition(first) != 0) return

        layoutHeader(parent)
        c.save()
        // The header's top sits its own height above the first item's top: with first.top 120 and
        // a height of 80, it is drawn from y 40. When the first item scrolls up, the header moves
        // with it and leaves the canvas.
        c.translate(0f, (first.top - headerView.measuredHeight).toFloat())
        headerView.draw(c)
        c.restore()
    }

    private fun layoutHeader(parent: RecyclerView) {
        headerView.measure(
            View.MeasureSpec.makeMeasureSpec(parent.width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        headerView.layout(0, 0, headerView.measuredWidth, headerView.measuredHeight)
    }
}
