/*
 * A ConstraintLayout that lets the user drag a child vertically with a ViewDragHelper, between top
 * 0 (closed) and the panel's own height (open), and snaps the child to one end on release. Touches
 * go to the helper unless isLocked is set, and computeScroll drives the settle animation. The drag
 * callback keeps the child's top in draggingBorder and the helper's state in dragState. When a
 * drag or settle ends at the full height, the panel is marked open, and setting isOpen to true
 * runs closeAction.
 */
package net.welvedor.loudly.videoplayer.ui.helpers

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.customview.widget.ViewDragHelper
import kotlin.math.max
import kotlin.math.min

class DraggingPanel @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet) : ConstraintLayout(context, attrs) {

    private var dragState = ViewDragHelper.STATE_IDLE
    private var draggingBorder: Int = 0
    private lateinit var dragHelper: ViewDragHelper
    private var verticalRange: Int = 0

    var isLocked: Boolean = false
    var isOpen = false
        set(value) {
            field = value
            if (field) closeAction?.invoke()
        }
    var closeAction: (() -> Unit)? = null

    /**
     * Release speed in pixels per second beyond which velocity alone picks the settle end,
     * whatever the position.
     */
    private val autoOpenSpeedLimit = 800.0

    init {
        isOpen = false
    }

    private val isMoving: Boolean
        get() = dragState == ViewDragHelper.STATE_DRAGGING || dragState == ViewDragHelper.STATE_SETTLING


    override fun onFinishInflate() {
        dragHelper = ViewDragHelper.create(this, 1f, DragHelperCallback())
        isOpen = false

        super.onFinishInflate()
    }

    override fun onSizeChanged(w: Int, h: Int, oldW: Int, oldH: Int) {
        // The whole panel height is the drag range, so an open child has its top at the panel's
        // bottom edge.
        verticalRange = h
        super.onSizeChanged(w, h, oldW, oldH)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return if (!isLocked) dragHelper.shouldInterceptTouchEvent(ev) else super.onInterceptTouchEvent(ev)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // The helper gets events here only while it is already dragging or settling; otherwise
        // normal view handling applies.
        return if (isMoving && !isLocked) {
            dragHelper.processTouchEvent(event)
            true
        } else {
            super.onTouchEvent(event)
        }
    }

    override fun computeScroll() {
        // Keeps requesting animation frames until the helper reports that the settle is finished.
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this)
        }
    }

    private fun onStartDragging() {
    }

    private fun onStopDraggingToClosed() {
    }

    private inner class DragHelperCallback : ViewDragHelper.Callback() {

        override fun onViewDragStateChanged(state: Int) {
            // Repeated reports of the same state are ignored, so the end-of-motion check below
            // runs once per transition.
            if (state == dragState) return
            // A drag or settle has just ended. A child at top 0 counts as closed and one at the
            // full range as open; stopping in between changes nothing.
            if ((dragState == ViewDragHelper.STATE_DRAGGING || dragState == ViewDragHelper.STATE_SETTLING) && state == ViewDragHelper.STATE_IDLE) {
                if (draggingBorder == 0) {
                    onStopDraggingToClosed()
                } else if (draggingBorder == verticalRange) {
                    isOpen = true
                }
            }
            if (state == ViewDragHelper.STATE_DRAGGING) onStartDragging()
            dragState = state
        }

        override fun onViewPositionChanged(changedView: View, left: Int, top: Int, dx: Int, dy: Int) {
            draggingBorder = top
        }

        override fun clampViewPositionVertical(child: View, top: Int, dy: Int): Int {
            // Keeps the top between paddingTop and the panel height while dragging.
            return min(max(top, paddingTop), verticalRange)
        }

        override fun getViewVerticalDragRange(child: View): Int {
            return verticalRange
        }

        override fun onViewReleased(releasedChild: View, xVel: Float, yVel: Float) {
            val openTop = verticalRange.toFloat()
            when {
                // A child already at an end only has its state recorded, with no animation.
                draggingBorder == 0 -> isOpen = false
                draggingBorder.toFloat() == openTop -> isOpen = true
                else -> {
                    // Velocity is checked first, then position. Example with range 1000: release
                    // at 600 with yVel 100 settles open; the same spot with yVel -900 settles
                    // closed; exactly 500 settles closed.
                    val shouldSettleClosed = when {
                        yVel > autoOpenSpeedLimit -> false
                        yVel < -autoOpenSpeedLimit -> true
                        draggingBorder > openTop / 2 -> false
                        draggingBorder < openTop / 2 -> true
                        else -> true
                    }
                    val settleDestY = if (shouldSettleClosed) 0 else verticalRange
                    // Returns true while motion remains, and computeScroll carries the animation
                    // on frame by frame.
                    if (dragHelper.settleCapturedViewAt(0, settleDestY)) {
                        ViewCompat.postInvalidateOnAnimation(this@DraggingPanel)
                    }
                }
            }
        }

        override fun tryCaptureView(view: View, pointerId: Int): Boolean {
            // Any child can be captured, with any pointer.
            return true
        }
    }
}
