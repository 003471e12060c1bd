package net.welvedor.loudly.ui.helpers

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView

/**
 * A text view whose links can be tapped without the text scrolling: the link movement method
 * scrolls the text it handles, which this view never does.
 */
class NonScrollableTextview @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {

    /**
     * Every scroll request is dropped, including the link movement method's, so the text stays at
     * its start.
     */
    override fun scrollTo(x: Int, y: Int) {
    }
}
