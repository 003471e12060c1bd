/*
 * A MotionLayout whose transition progress tracks the collapse of an enclosing AppBarLayout by
 * mapping each reported offset onto progress.
 */
package net.welvedor.loudly.ui.widget

import android.content.Context
import android.util.AttributeSet

import androidx.constraintlayout.motion.widget.MotionLayout

import com.google.android.material.appbar.AppBarLayout

class CollapsibleToolbar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : MotionLayout(context, attrs, defStyleAttr), AppBarLayout.OnOffsetChangedListener {

    // Drives the motion progress by how far the app bar has collapsed
    override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
        // The offset runs from 0 when expanded down to minus the scroll range, so an offset of -75
        // with a range of 150 gives progress 0.5.
        progress = -verticalOffset.toFloat() / appBarLayout!!.totalScrollRange.toFloat()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // A local copy lets the type check below smart-cast the parent.
        val parent = parent
        if (parent is AppBarLayout) {
            parent.addOnOffsetChangedListener(this)
        }
    }
}
