package net.welvedor.loudly.uploads.ui.helpers

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

/**
 * Puts horizontalSpace pixels beside and verticalSpace pixels below every item of a list or grid.
 */
class SpaceItemDecoration(
    private val horizontalSpace: Int,
    private val verticalSpace: Int
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Half on each side puts the full horizontalSpace between neighbours, and half at the
        // outer edges. An odd value loses a pixel: 9 gives 4 + 4.
        outRect.left = horizontalSpace / 2
        outRect.right = horizontalSpace / 2
        outRect.bottom = verticalSpace
    }
}
