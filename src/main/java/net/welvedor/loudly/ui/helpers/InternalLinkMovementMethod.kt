package net.welvedor.loudly.ui.helpers

import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.text.method.MovementMethod
import android.text.style.URLSpan
import android.view.MotionEvent
import android.widget.TextView

/**
 * Special LinkMovementMethod that will launch the onClickAction lambda function that allows you to capture and control
 * how URLs within a TextView message are handled.
 */
class InternalLinkMovementMethod : LinkMovementMethod() {
    companion object {
        /**
         * Stored in the companion, so one action is shared by every TextView that uses this
         * method.
         */
        private var onClickAction: (String, String) -> Unit = { _, _ -> }

        // Shared instance; getInstance replaces the click action used by it
        private val linkMovementMethod = InternalLinkMovementMethod()
        /**
         * Each call replaces the action for all previous users of the shared instance, so the last
         * caller wins.
         */
        fun getInstance(action: (String, String) -> Unit): MovementMethod {
            onClickAction = action
            return linkMovementMethod
        }
    }

    override fun onTouchEvent(widget: TextView, buffer: Spannable, event: MotionEvent): Boolean {
        // trigger on MotionEvent.ACTION_UP
        if (event.action == MotionEvent.ACTION_UP) {
            // Determine the offset of the text that was clicked
            val offset = widget.getOffsetForPosition(event.x, event.y)

            // Get an array of relevant links at the offset where the user clicked
            val linkSpans = buffer.getSpans(offset, offset, URLSpan::class.java)

            // If there is a link, do something with it
            if (linkSpans.isNotEmpty()) {
                // When spans overlap at the offset, only the first is used.
                val link = linkSpans[0]
                val url = link.url
                val selectedText = getSelectedText(widget)
                onClickAction(url, selectedText)

                // Prevent future triggering of any ClickableSpans
                return true
            }
        }
        return super.onTouchEvent(widget, buffer, event)
    }

    private fun getSelectedText(textView: TextView): String {
        if (!textView.hasSelection()) {
            return ""
        }
        val start = textView.selectionStart
        val end = textView.selectionEnd
        // Selection start can be after end when selected backwards, so the bounds are swapped to
        // keep subSequence valid.
        return if (start > end) textView.text.subSequence(end, start).toString() else textView.text.subSequence(start, end).
        toString()

    }
}
