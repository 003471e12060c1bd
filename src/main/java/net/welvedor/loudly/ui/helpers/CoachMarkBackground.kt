/*
 * A drawable that paints a coach-mark bubble: a rounded rectangle that starts arrowWidth below the
 * top of its bounds, with a triangular arrow in the strip above it. At construction, the
 * ArrowPosition is reduced to a horizontal slot and a flag for whether to rotate. Bottom
 * placements are drawn as the top layout turned 180 degrees about the centre. That is why
 * BottomRight maps to Left and BottomLeft maps to Right: after the flip, the arrow lands on the
 * named side. middleArrowPosition exposes the arrow's x coordinate and is recomputed whenever the
 * bounds change.
 */
package net.welvedor.loudly.ui.helpers

import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.Paint.ANTI_ALIAS_FLAG
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable

import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

class CoachMarkBackground(context: Context,
                          @ColorRes colorResource: Int,
                          arrowPosition: ArrowPosition,
                          private val arrowWidth: Float,
                          private val roundedCornersRadius: Float) : Drawable() {

    private val paint: Paint = Paint(ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, colorResource)
    }
    /**
     * Both values are fixed after construction; changing the arrow position means creating a new
     * drawable.
     */
    private var rotate: Boolean = rotate(arrowPosition)
    private var position: TrianglePosition = position(arrowPosition)
    /**
     * This is computed at construction and again whenever the bounds change, so Center and Right
     * follow the current width and match where draw places the arrow.
     */
    var middleArrowPosition = middleArrowPosition()

    override fun onBoundsChange(bounds: Rect?) {
        super.onBoundsChange(bounds)
        middleArrowPosition = middleArrowPosition()
    }

    private fun middleArrowPosition(): Float = when (position) {
        // Left and Right sit 1.75 arrow widths in from an edge, so with arrowWidth 20 the x is 35,
        // or width minus 35 for Right. These values mirror drawTriangleInPosition, and they are in
        // the unrotated frame, so for bottom placements the drawn arrow appears at width minus
        // this value.
        TrianglePosition.Left -> arrowWidth * 1.75f
        TrianglePosition.Center -> (bounds.width()) / 2f
        TrianglePosition.Right -> bounds.width() - (arrowWidth * 1.75f)
    }

    private fun position(arrowPosition: ArrowPosition): TrianglePosition = when (arrowPosition) {
        ArrowPosition.TopLeft, ArrowPosition.BottomRight -> TrianglePosition.Left
        ArrowPosition.TopCenter, ArrowPosition.BottomCenter -> TrianglePosition.Center
        ArrowPosition.TopRight, ArrowPosition.BottomLeft -> TrianglePosition.Right
    }

    private fun rotate(arrowPosition: ArrowPosition): Boolean = when (arrowPosition) {
        ArrowPosition.TopLeft, ArrowPosition.TopCenter, ArrowPosition.TopRight -> false
        ArrowPosition.BottomLeft, ArrowPosition.BottomCenter, ArrowPosition.BottomRight -> true
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    @Suppress("OverridingDeprecatedMember")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

    /**
     * Shapes are laid out from 0 rather than from bounds.left and bounds.top, as if the bounds
     * begin at the canvas origin.
     */
    override fun draw(canvas: Canvas?) {
        val height = bounds.height()
        val width = bounds.width()

        // Saving first lets restore undo only the rotation once both shapes are drawn.
        if (rotate) {
            canvas?.save()
            // The pivot uses integer division, so a width of 101 gives a pivot x of 50, not 50.5.
            canvas?.rotate(180f, (bounds.width() / 2).toFloat(), (bounds.height() / 2).toFloat())
        }

        drawTriangleInPosition(canvas)

        // With arrowWidth 24, the triangle spans y 4 to 28 while the rectangle starts at 24, so
        // the arrow's base overlaps the bubble and no gap shows.
        val rectF = RectF(0f, arrowWidth, width.toFloat(), height.toFloat())
        canvas?.drawRoundRect(rectF, roundedCornersRadius, roundedCornersRadius, paint)

        if (rotate) {
            canvas?.restore()
        }
    }

    private fun drawTriangleInPosition(canvas: Canvas?) {
        when (position) {
            TrianglePosition.Left -> drawTriangle(canvas, paint, arrowWidth * 1.75f, arrowWidth / 1.5f, arrowWidth)
            TrianglePosition.Center -> {
                val x = (bounds.width()) / 2f
                drawTriangle(canvas, paint, x, arrowWidth / 1.5f, arrowWidth)
            }
            TrianglePosition.Right -> drawTriangle(canvas, paint, bounds.width().toFloat() - (arrowWidth * 1.75f), arrowWidth / 1.5f, arrowWidth)
        }
    }

    /**
     * The apex sits halfWidth above top and the base sits halfWidth below it, and the base is 1.25
     * times width wide. With width 24, the base runs from center - 15 to center + 15.
     */
    private fun drawTriangle(canvas: Canvas?, paint: Paint, center: Float, top: Float, width: Float) {
        val halfWidth = width / 2
        val path = Path()
        path.moveTo(center, (top - halfWidth))
        path.lineTo(center - (1.25f * halfWidth), top + halfWidth)
        path.lineTo(center + (1.25f * halfWidth), top + halfWidth)
        path.lineTo(center, (top - halfWidth))
        path.close()
        canvas?.drawPath(path, paint)
    }
}
