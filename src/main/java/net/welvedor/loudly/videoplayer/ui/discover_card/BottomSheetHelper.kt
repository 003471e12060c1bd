/*
 * Wraps a bottom sheet behaviour. On construction it sets the sheet's state to 5 and registers one
 * callback that passes every slide offset and state change on to the caller's two lambdas. Callers
 * read peek height and state straight from the behaviour and push new states through updateState.
 */
package net.welvedor.loudly.videoplayer.ui.discover_card

import android.view.View
import androidx.core.widget.NestedScrollView
import com.mahc.custombottomsheetbehavior.BottomSheetBehaviorGoogleMapsLike

internal class BottomSheetHelper(private val behaviour: BottomSheetBehaviorGoogleMapsLike<NestedScrollView>,
                                 private val onSlide: (Float) -> Unit,
                                 private val onStateChanged: (Int) -> Unit) {

    val peekHeight: Int
        get() = behaviour.peekHeight
    val state: Int
        get() = behaviour.state

    init {
        behaviour.state = 5
        initBottomSheetCallback()
    }

    private fun initBottomSheetCallback() {
        val callback = object : BottomSheetBehaviorGoogleMapsLike.BottomSheetCallback() {
            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                onSlide.invoke(slideOffset)
            }

            override fun onStateChanged(bottomSheet: View, state: Int) {
                onStateChanged.invoke(state)
            }
        }
        behaviour.addBottomSheetCallback(callback)
    }

    /**
     * Writes straight to the behaviour; any state change it reports reaches onStateChanged through
     * the callback registered in init.
     */
    fun updateState(state: Int) {
        behaviour.state = state
    }
}
