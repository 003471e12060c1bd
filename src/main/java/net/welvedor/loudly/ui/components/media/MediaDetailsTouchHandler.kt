/*
 * A ConstraintLayout that takes every touch and feeds it to two detectors. A GestureDetector turns
 * taps and flings into onTap and onSwipeDown, and a PullDownMovementDetector reports drag distance
 * through onDropDownMovement. All three outcomes go only to delegate, which stays null until an
 * owner sets it.
 */
package net.welvedor.loudly.ui.components.media

import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import androidx.constraintlayout.widget.ConstraintLayout
import net.welvedor.loudly.ui.navigation.base.PullDownMovementDetector

class MediaDetailsTouchHandler @JvmOverloads constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0)
    : ConstraintLayout(context, attrs, defStyleAttr), PullDownMovementDetector.Handler {

    interface Delegate {
        fun onSwipeDown()
        fun onTap()
        fun onDropDownMovement(movement: Float)
    }

    var delegate: Delegate? = null

    /**
     * Setting the handler to this layout routes drag reports back into onDropDownMovement.
     */
    private val pullDownDetector: PullDownMovementDetector = PullDownMovementDetector().apply { handler = this@MediaDetailsTouchHandler }

    // Forwards single taps and long downward flings to the delegate
    private val gestureListener = object : GestureDetector.SimpleOnGestureListener() {

        override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
            delegate?.onTap()
            return super.onSingleTapConfirmed(e)
        }

        override fun onFling(
            e1: MotionEvent,
            e2: MotionEvent,
            velocityX:
            Float, velocityY: Float
        ): Boolean {
            // Only vertical travel counts, in pixels; velocity is ignored. For example, from y 100
            // to y 300 is 200, which is enough, while an upward fling is negative and never
            // triggers.
            if (e2.y - e1.y >= 160)
                delegate?.onSwipeDown()
            return super.onFling(e1, e2, velocityX, velocityY)
        }
    }

    private val gestureDetector: GestureDetector = GestureDetector(context, gestureListener)

    override fun onTouchEvent(event: MotionEvent): Boolean {
        gestureDetector.onTouchEvent(event)
        pullDownDetector.onTouchEvent(event)
        // Returning true claims the gesture from its down event, so both detectors keep receiving
        // its later move and up events.
        return true
    }

    override fun onDropDownMovement(movement: Float) {
        delegate?.onDropDownMovement(movement)
    }
}
