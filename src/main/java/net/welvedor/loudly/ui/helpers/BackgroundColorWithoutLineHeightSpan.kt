package net.welvedor.loudly.ui.helpers

import android.graphics.Canvas
import android.graphics.Paint
import android.text.style.ReplacementSpan

/**
 * Draws the text in [textColor] on a [backgroundColor] box that reaches only from the font's
 * ascent to its descent, so added line spacing stays uncoloured; [padding] pixels are added left
 * and right of the text.
 */
class BackgroundColorWithoutLineHeightSpan(
    private val backgroundColor: Int,
    private val textColor: Int,
    private val padding: Int
) : ReplacementSpan() {

    /**
     * This must match the width that draw paints: the rounded text width plus padding on both
     * sides, so 40.4 px of text with padding 6 gives 52. fm is left alone, so the line keeps the
     * font's own height.
     */
    override fun getSize(paint: Paint, text: CharSequence, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int =
        Math.round(paint.measureText(text, start, end)) + 2 * padding

    override fun draw(
        canvas: Canvas,
        text: CharSequence,
        start: Int,
        end: Int,
        x: Float,
        top: Int,
        y: Int,
        bottom: Int,
        paint: Paint
    ) {
        // The paint is shared with the surrounding text, so its colour is put back after drawing.
        val color = paint.color
        val width = paint.measureText(text, start, end) + 2 * padding
        paint.color = backgroundColor
        canvas.drawRect(x, y + paint.ascent(), x + width, y + paint.descent(), paint)
        paint.color = textColor
        canvas.drawText(text, start, end, x + padding, y.toFloat(), paint)
        paint.color = color
    }
}
