// Stand-in for CustomBottomSheetBehavior's BottomSheetBehaviorGoogleMapsLike (not served): material's BottomSheetBehavior does the work, its half-expanded state is the anchor point.
package com.mahc.custombottomsheetbehavior

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior

/**
 * Its states are numbered as the library numbers them: 1 dragging, 2 settling, 3 anchor point, 4 expanded,
 * 5 collapsed, 6 hidden; its state and its callbacks' states are those numbers.
 */
open class BottomSheetBehaviorGoogleMapsLike<out V : View>(
    context: Context,
    attrs: AttributeSet?
) : BottomSheetBehavior<View>(context, attrs) {

    /**
     * Top of the sheet in the anchored (half-expanded) state, in the parent's pixels.
     */
    var anchorPoint = 0
        private set

    override fun onLayoutChild(parent: CoordinatorLayout, child: View, layoutDirection: Int): Boolean {
        // E.g. a parent height of 640 at ratio 0.5 gives 320; it stays 0 until the first layout.
        anchorPoint = (parent.height * (1 - halfExpandedRatio)).toInt()
        return super.onLayoutChild(parent, child, layoutDirection)
    }

    override fun getState(): Int = LIBRARY_STATES[super.getState()]

    /**
     * E.g. 3, anchor point, sets material's half-expanded, index 6.
     */
    override fun setState(state: Int) = super.setState(LIBRARY_STATES.indexOf(state))

    override fun addBottomSheetCallback(callback: BottomSheetBehavior.BottomSheetCallback) =
        super.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) = callback.onStateChanged(bottomSheet, LIBRARY_STATES[newState])

            override fun onSlide(bottomSheet: View, slideOffset: Float) = callback.onSlide(bottomSheet, slideOffset)
        })

    abstract class BottomSheetCallback : BottomSheetBehavior.BottomSheetCallback()

    companion object {
        /** The library's number of each of material's states (dragging, settling, expanded, collapsed, hidden, half-expanded). */
        private val LIBRARY_STATES = listOf(0, 1, 2, 4, 5, 6, 3)

        @JvmStatic
        fun <V : View> from(view: V): BottomSheetBehaviorGoogleMapsLike<V> {
            val behavior = (view.layoutParams as? CoordinatorLayout.LayoutParams)?.behavior
            require(behavior is BottomSheetBehaviorGoogleMapsLike<*>) {
                "The view is not associated with BottomSheetBehaviorGoogleMapsLike"
            }
            @Suppress("UNCHECKED_CAST")
            return behavior as BottomSheetBehaviorGoogleMapsLike<V>
        }
    }
}
