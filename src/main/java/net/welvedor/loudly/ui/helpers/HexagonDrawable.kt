package net.welvedor.loudly.ui.helpers

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable

/**
 * A hexagon filled with one colour, as big as the height of its bounds; HexagonImageView uses it
 * as the mask that keeps its ripple inside the shape.
 */
class HexagonDrawable(color: Int) : Drawable() {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { this.color = color }
    private val path = Path()

    override fun draw(canvas: Canvas) {
        // The path is rebuilt on every draw from the current height, because bounds can change. It
        // is then shifted to the bounds' corner.
        calculateHexagon(path, bounds.height())
        path.offset(bounds.left.toFloat(), bounds.top.toFloat())
        canvas.drawPath(path, paint)
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
        invalidateSelf()
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
        invalidateSelf()
    }

    /**
     * Translucent, because the area outside the hexagon is left transparent.
     */
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
