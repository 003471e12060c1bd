/*
 * Turns an integer attribute value into one of six arrow placements, and pads a CoachMarkView so
 * its text stays clear of the arrow. The side that carries the arrow gets twice the vertical
 * padding plus a 4 dp stroke allowance, and the opposite side gets plain vertical padding.
 */
package net.welvedor.loudly.ui.helpers

import com.dravalor.android.js.extensions.dpToPx

enum class ArrowPosition {

    TopLeft,
    TopCenter,
    TopRight,

    BottomLeft,
    BottomCenter,
    BottomRight;

    private val sidePadding: Float = 11f
    val verticalPadding: Float = 8f

    fun applyTo(mark: CoachMarkView) {
        val paddingStartEnd = mark.context.dpToPx(sidePadding)
        val paddingVertical = mark.context.dpToPx(verticalPadding)

        val strokeInDp = 4f
        val strokeSize = mark.context.dpToPx(strokeInDp)

        when (this) {
            TopLeft, TopCenter, TopRight -> {
                // For example, if dpToPx returns 8 and 4 for these inputs, the top padding is 8 *
                // 2 + 4 = 20 and the bottom padding is 8.
                mark.setPadding(paddingStartEnd, paddingVertical * 2 + strokeSize, paddingStartEnd, paddingVertical)
            }
            BottomLeft, BottomCenter, BottomRight -> {
                mark.setPadding(paddingStartEnd, paddingVertical, paddingStartEnd, paddingVertical * 2 + strokeSize)
            }
        }
    }

    companion object {

        /**
         * Values 0 to 5 map in declaration order, and any other value throws a RuntimeException.
         */
        fun from(type: Int): ArrowPosition = when (type) {
            0 -> TopLeft
            1 -> TopCenter
            2 -> TopRight
            3 -> BottomLeft
            4 -> BottomCenter
            5 -> BottomRight
            else -> throw RuntimeException("arrow_position property must be set and supply a valid type")
        }
    }
}
