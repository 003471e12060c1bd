/*
 * Keeps a child view sitting directly above a NestedScrollView bottom sheet in a
 * CoordinatorLayout. The behaviour declares a dependency on any NestedScrollView sibling. On each
 * change of that sibling it looks up, once, the sheet behaviour of the first NestedScrollView
 * child and holds it weakly. It then places the child so its bottom meets the sheet's top, but the
 * child stops rising once the sheet passes the anchor point.
 */
package net.welvedor.loudly.videoplayer.ui.helpers

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.widget.NestedScrollView
import com.mahc.custombottomsheetbehavior.BottomSheetBehaviorGoogleMapsLike
import java.lang.ref.WeakReference

class BackdropBottomSheetBehavior<T : View>(context: Context, attrs: AttributeSet) : CoordinatorLayout.Behavior<T>(context, attrs) {

    private var bottomSheetBehaviorRef: WeakReference<BottomSheetBehaviorGoogleMapsLike<*>>? = null

    override fun layoutDependsOn(parent: CoordinatorLayout, child: T, dependency: View): Boolean {
        return if (dependency is NestedScrollView) {
            BottomSheetBehaviorGoogleMapsLike.from(dependency)
            true
        } else {
            false
        }
    }

    override fun onAttachedToLayoutParams(lp: CoordinatorLayout.LayoutParams) {
        // A dodge edge set in XML is left alone; only an unset one becomes TOP.
        if (lp.dodgeInsetEdges == Gravity.NO_GRAVITY) {
            lp.dodgeInsetEdges = Gravity.TOP
        }
    }

    override fun onDependentViewChanged(parent: CoordinatorLayout, child: T, dependency: View): Boolean {
        if (bottomSheetBehaviorRef?.get() == null) initBottomSheetBehavior(parent)
        val dependencyTop = dependency.y
        val anchorPoint = bottomSheetBehaviorRef?.get()?.anchorPoint ?: 0
        // Example: with anchor 800 and child height 200, a sheet top of 600 puts the child at y
        // 600, so its bottom is held at the anchor. A sheet top of 900 puts it at y 700.
        return if (anchorPoint > dependencyTop) {
            child.y = (anchorPoint - child.height).toFloat()
            true
        } else {
            val newY = dependencyTop - child.height
            // Reports a change only when the child actually moved, so no extra layout pass runs
            // for an unchanged position.
            if (child.y != newY) {
                child.y = newY
                true
            } else {
                false
            }
        }
    }

    private fun initBottomSheetBehavior(coordinatorLayout: CoordinatorLayout) {
        // The first NestedScrollView child wins. If there is none, the reference stays null and
        // the search runs again on every later change.
        for (index in 0 until coordinatorLayout.childCount) {
            val dependency = coordinatorLayout.getChildAt(index)
            if (dependency is NestedScrollView) {
                val behavior = BottomSheetBehaviorGoogleMapsLike.from(dependency)
                bottomSheetBehaviorRef = WeakReference(behavior)
                break
            }
        }
    }
}
