package net.welvedor.loudly.ui.helpers

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.HorizontalScrollView

class DisabledScrollView(p_context: Context, p_attrs: AttributeSet) : HorizontalScrollView(p_context, p_attrs){
    // never scrolls itself, but keeps the parent from intercepting move gestures
    override fun onTouchEvent(p_event: MotionEvent): Boolean {
        if(p_event.action == MotionEvent.ACTION_MOVE && parent != null) {
            // Only move events are claimed, and the view returns false, so it never consumes the
            // event itself.
            parent.requestDisallowInterceptTouchEvent(true)
        }
        return false
    }
}
