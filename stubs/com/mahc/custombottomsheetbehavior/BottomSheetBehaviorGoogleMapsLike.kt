// Stand-in for CustomBottomSheetBehavior's BottomSheetBehaviorGoogleMapsLike (not served): material's BottomSheetBehavior does the work, its half-expanded state is the anchor point.
package com.mahc.custombottomsheetbehavior

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior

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
        anchorPoint = (parent.height * (1 - halfExpandedRatio)).toInt()
        return super.onLayoutChild(parent, child, layoutDirection)
    }

    abstract class BottomSheetCallback : BottomSheetBehavior.BottomSheetCallback()

    companion object {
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
