package net.welvedor.loudly.ui.helpers

import android.graphics.PointF
import android.view.GestureDetector
import android.view.MotionEvent
import kotlin.math.abs
import kotlin.math.atan2

/**
 * The class which is responsible for the recognizing gestures made by the user.
 *
 * @property minimumSwipeDistance the minimum distance to count.
 */
open class SwipeRecognizer(val minimumSwipeDistance: Int) :
    GestureDetector.SimpleOnGestureListener() {

    enum class Direction {
        UP, DOWN, LEFT, RIGHT;

        companion object {
            /**
             * The remainder keeps the sign of angle, so a negative input falls to the final LEFT
             * branch; at a boundary such as 45 the earlier branch wins.
             */
            fun forAngle(angle: Double): Direction {
                val wrappedAngle = angle % 360.0

                return if (wrappedAngle >= 0 && wrappedAngle <= 45) RIGHT
                else if (wrappedAngle >= 45 && wrappedAngle <= 135) UP
                else if (wrappedAngle >= 135 && wrappedAngle <= 225) LEFT
                else if (wrappedAngle >= 225 && wrappedAngle <= 315) DOWN
                else if (wrappedAngle >= 315 && wrappedAngle <= 360) RIGHT
                else LEFT
            }
        }
    }

    interface OnSwipeListener {
        fun onSwipe(direction: Direction) : Boolean
    }

    private var mOnSwipeListener:OnSwipeListener? = null

    /**
     * Returns false for short flings or when no listener is set, leaving the event unconsumed.
     */
    override fun onFling(
        e1: MotionEvent,
        e2: MotionEvent,
        velocityX: Float,
        velocityY: Float
    ): Boolean {
        /**
         * We need to count the swipe length. Then if it is greater than
         * [minimumSwipeDistance], do the /pan/.
         */
        val start = PointF(e1.x, e1.y)
        val end = PointF(e2.x, e2.y)
        // This is start minus end, the reverse of the motion, and angleOf corrects for that.
        val length = substract(start, end)
        if (abs(length.length()) < minimumSwipeDistance) {
            return false
        } else {
            return mOnSwipeListener?.onSwipe(Direction.forAngle(angleOf(length))) ?: false
        }
    }

    /**
     * Not called from this class.
     */
    private fun direction(xa:Float, ya:Float, xb:Float, yb:Float): Direction {
        val start = PointF(xa, ya)
        val end = PointF(xb, yb)
        val vector = substract(start, end)

        val angle = angleOf(vector)
        return Direction.forAngle(angle)
    }

    private fun substract(vector1:PointF, vector2:PointF) : PointF {
        return PointF(vector1.x - vector2.x, vector1.y - vector2.y)
    }

    /**
     * Returns an angle in degrees of the vector
     */
    private fun angleOf(point:PointF) : Double {
        // Adding π and then 180° is a 360° turn in total, which only keeps the result non-negative
        // after % 360; the reversed x is negated back. Screen y grows downward, so a downward swipe (0, 100) gives start
        // minus end = (0, -100), atan2 = -90°, and (-90 + 180 + 180) % 360 = 270, which is DOWN.
        return ((atan2(point.y.toDouble(), -point.x.toDouble() ) + Math.PI) * 180 / Math.PI + 180) % 360
    }

    fun setOnSwipeListener(onSwipeListener: OnSwipeListener) {
        mOnSwipeListener = onSwipeListener
    }
}
