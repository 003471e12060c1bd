/*
 * A CoordinatorLayout that, while its delegate asks for it, hands touch streams straight to the
 * bottom-sheet views instead of dispatching them normally. The y where a stream starts picks the
 * target: the sheet layout above expandedTouchAreaHeight, the sheet content at or below it. Once
 * the target intercepts, the stream's later events are shifted by the target's movement and sent
 * to its onTouchEvent. When touches are not delegated, a parent DraggingPanel is locked, except on
 * ACTION_UP.
 */
package net.welvedor.loudly.videoplayer.ui.helpers

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import net.welvedor.loudly.videoplayer.R

class TouchDelegatingCoordinatorLayout @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyle: Int = 0) : CoordinatorLayout(context, attrs, defStyle) {

    var bottomSheetContent: ViewGroup? = null
    var bottomSheetLayout: ViewGroup? = null
        set(value) {
            field = value
            // The assigned layout must implement Delegate; the cast throws otherwise, null
            // included.
            delegate = bottomSheetLayout as Delegate
            bottomSheetLayout?.post {
                // Posted so the height is read after measuring. Example: measured height 900 and
                // peek 200 leave a 700 px top band routed to the sheet layout.
                expandedTouchAreaHeight = bottomSheetLayout?.let { it.measuredHeight - peekHeight } ?: 0
            }
        }

    private val peekHeight = resources.getDimensionPixelOffset(R.dimen.video_discover_card_peek_height)
    private var initialTouchYCoordinate = 0F
    private var expandedTouchAreaHeight = 0
    /**
     * The target's left and top when delegation began, used to offset later events by how far the
     * target has moved since then.
     */
    private val originalOffset = IntArray(2)
    private var isDelegating = false
    lateinit var delegate: Delegate

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        //don't lock if event is ACTION_UP, so that the tap can be processed correctly
        //otherwise locking parent that is down in the eventTree will disallowed to send
        //ACTION_UP
        updateDraggingPanelLock(event.action != MotionEvent.ACTION_UP && !delegate.shouldDelegateTouches)

        initialiseEvent(event)

        if (!delegate.shouldDelegateTouches) {
            return super.dispatchTouchEvent(event)
        }
        val touchingView: ViewGroup? = when {
            initialTouchYCoordinate >= expandedTouchAreaHeight -> bottomSheetContent
            else -> bottomSheetLayout
        }
        if (touchingView != null) {
            if (isDelegating) {
                // Example: the target's top was 500 and is now 450, so the event's y grows by 50.
                event.offsetLocation((originalOffset[0] - touchingView.left).toFloat(),
                        (originalOffset[1] - touchingView.top).toFloat())
                return touchingView.onTouchEvent(event)
            }
            // Until the target intercepts, events still go through normal dispatch as well.
            isDelegating = touchingView.onInterceptTouchEvent(event)
            return if (isDelegating) {
                originalOffset[0] = touchingView.left
                originalOffset[1] = touchingView.top
                touchingView.onTouchEvent(event)
            } else {
                super.dispatchTouchEvent(event)
            }
        }
        return super.dispatchTouchEvent(event)
    }

    /**
     * Has an effect only when the direct parent is a DraggingPanel.
     */
    private fun updateDraggingPanelLock(shouldLock: Boolean) {
        (parent as? DraggingPanel)?.isLocked = shouldLock
    }

    private fun initialiseEvent(event: MotionEvent) {
        // Only DOWN and CANCEL reset delegation and the start y, so a stream stays with the target
        // chosen at its start.
        when (event.action) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_CANCEL -> {
                isDelegating = false
                originalOffset[0] = 0
                originalOffset[1] = 0
                initialTouchYCoordinate = event.y
            }
        }
    }

    interface Delegate {
        val shouldDelegateTouches: Boolean
    }
}
