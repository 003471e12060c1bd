package net.welvedor.loudly.ui.helpers

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.viewpager.widget.ViewPager

/**
 * A pager the user can't swipe: the screen moves it with [next] and [previous].
 */
class NonSwipeableViewPager @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ViewPager(context, attrs) {

    /**
     * Returning false from both methods passes touches on, so a swipe never changes the page.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean = false

    override fun onTouchEvent(ev: MotionEvent): Boolean = false

    /**
     * False on the last page, where nothing moves.
     */
    fun next(): Boolean {
        // With no adapter there are no pages, so next returns false.
        val count = adapter?.count ?: 0
        if (currentItem + 1 >= count) return false
        setCurrentItem(currentItem + 1, true)
        return true
    }

    /**
     * False on the first page, where nothing moves.
     */
    fun previous(): Boolean {
        if (currentItem == 0) return false
        setCurrentItem(currentItem - 1, true)
        return true
    }
}
