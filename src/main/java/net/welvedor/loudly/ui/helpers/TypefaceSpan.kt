/*
 * Span that sets a fixed typeface both when text is drawn and when it is measured, so layout and
 * rendering agree, and fakes any bold or italic lost in the switch.
 */
package net.welvedor.loudly.ui.helpers

import android.graphics.Paint
import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.MetricAffectingSpan

class TypefaceSpan(private val typeface: Typeface) : MetricAffectingSpan() {
    override fun updateDrawState(drawState: TextPaint) {
        apply(drawState)
    }

    override fun updateMeasureState(paint: TextPaint) {
        apply(paint)
    }

    private fun apply(paint: Paint) {
        // A paint with no typeface counts as plain style 0, so nothing is faked.
        val oldStyle: Int = paint.typeface?.style ?: 0
        // Styles the paint had that the new typeface lacks are simulated.
        val fake: Int = oldStyle and typeface.style.inv()
        // For example, old BOLD_ITALIC with a new ITALIC typeface leaves fake equal to BOLD, so
        // only bold is faked.
        if (fake and Typeface.BOLD != 0) {
            paint.isFakeBoldText = true
        }

        if (fake and Typeface.ITALIC != 0) {
            paint.textSkewX = -0.25f
        }

        paint.typeface = typeface
    }
}
