/*
 * Tracks one vertical drag from a touch-down and reports its downward distance to a handler.
 * ACTION_DOWN stores a copy of the event as the start; each ACTION_MOVE measures against it,
 * clamps upward motion to zero and damps the result before reporting. Moves with no stored start
 * are ignored.
 */
package net.welvedor.loudly.ui.navigation.base

import android.view.MotionEvent

class PullDownMovementDetector {
    interface Handler {
        fun onDropDownMovement(movement: Float)
    }

    var isEnabled: Boolean = true
    var handler: Handler? = null
    var finishMovement: Float = 120f

    var state: State = State.Idle
        private set

    fun onTouchEvent(event: MotionEvent): Boolean {
        if (!isEnabled) {
            return false
        }

        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // Copied because the framework recycles the passed event after dispatch.
                state = State.EvaluatingTouches(MotionEvent.obtain(event))
            }

            MotionEvent.ACTION_MOVE -> {
                // Idle is not an EventRelation, so a move before any touch-down returns false.
                val s = state as? EventRelation ?: return false

                val diffY = s.diffY(event)
                val movement = when {
                    diffY < 0 -> 0F
                    else -> diffY
                }

                // Range is 1.3 times finishMovement; with the default 120 the range is 156, and a
                // 156 px drag reports 156 × (1 − 1/1.6) = 58.5.
                val rubberBandMovement = rubberBandMovement(movement, finishMovement * 1.3F)
                this.handler?.onDropDownMovement(rubberBandMovement)
                return true
            }
        }

        return false
    }

    interface EventRelation {

        val beginEvent: MotionEvent

        fun diffY(ev: MotionEvent): Float {
            // The pointer index from the down event is reused to read the move event's y.
            val ptrIdx = beginEvent.actionIndex
            val startY = beginEvent.getY(ptrIdx)
            return ev.getY(ptrIdx) - startY
        }
    }

    sealed class State {

        class EvaluatingTouches(override val beginEvent: MotionEvent) : State(), EventRelation

        object Idle : State()
    }
}
