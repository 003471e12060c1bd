/*
 * Draws an image view as a pointy-top hexagon with an outlined border. The constructor reads fill
 * and border colours from XML and sets up two paints. onSizeChanged rebuilds the hexagon path with
 * calculateHexagon. onDraw fills that path in an offscreen layer, masks a bitmap into it with
 * SRC_IN, strokes the border on top, then puts the layer back. The path and rect are empty until
 * the first size change, and onDraw returns early while either dimension is zero.
 */
package net.welvedor.loudly.ui.helpers

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.RippleDrawable
import android.os.Build
import android.util.AttributeSet
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat

import com.dravalor.android.js.extensions.MetricsConverter
import com.dravalor.android.js.extensions.themeColor
import com.dravalor.android.js.utility.R

class HexagonImageView(context: Context, attributeSet: AttributeSet) : AppCompatImageView(context, attributeSet) {

    private var fillColor: Int = ContextCompat.getColor(context, R.color.designColorPrimary)
    /**
     * Sentinel for a fill_color not set in XML; the primary colour default is kept instead of
     * it.
     */
    private val noFillColorProvided = -13
    private var borderColour: Int = 0
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
    private val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
    private val hexagonPath = Path()
    private val rect = Rect()
    private val xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
    private var borderSize = 0F


    init {
        val attributes = context.theme.obtainStyledAttributes(attributeSet, R.styleable.HexagonImageView, 0, 0)
        // isClickable already reflects android:clickable from XML here, so only views marked
        // clickable get the ripple. The third RippleDrawable argument is its mask.
        if (isClickable && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            foreground = RippleDrawable(getPressedState(context.themeColor(R.attr.colorControlHighlight)), null,
                HexagonDrawable(
                    Color.WHITE
                )
            )
        }

        // The try expression yields the border colour while also setting fillColor. The finally
        // block makes sure the typed array is recycled even if reading a colour throws.
        borderColour = try {
            fillColor = attributes?.getColor(R.styleable.HexagonImageView_fill_color, fillColor) ?: fillColor
            attributes?.getColor(R.styleable.HexagonImageView_border_color, borderColour) ?: borderColour
        } finally {
            attributes?.recycle()
        }

        scaleType = ImageView.ScaleType.CENTER_CROP
        setWillNotDraw(false)
        borderSize = MetricsConverter.convertDpToPx(context, 2F).toFloat()
        initPaint()
        initBorderPaint()

    }

    private fun getPressedState(pressedColor: Int): ColorStateList {
        // One empty state set matches every state, so the ripple uses pressedColor whatever the
        // view's state.
        return ColorStateList(arrayOf(intArrayOf()), intArrayOf(pressedColor))
    }

    private fun initPaint() {
        paint.strokeWidth = borderSize
        paint.color = fillColor
    }

    private fun initBorderPaint() {
        borderPaint.color = borderColour
        borderPaint.strokeWidth = borderSize
        borderPaint.isDither = true
        borderPaint.style = Paint.Style.STROKE
        borderPaint.strokeJoin = Paint.Join.ROUND
        borderPaint.strokeCap = Paint.Cap.ROUND
        borderPaint.isAntiAlias = true; // set anti alias so it smooths
        borderPaint.setShadowLayer(4.0f, 0.0f, 2.0f, ContextCompat.getColor(context, R.color.js_gradient_black_30))

    }

    override fun onSizeChanged(width: Int, height: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(width, height, oldw, oldh)
        calculateHexagon(hexagonPath, height, borderSize)
        // Only the height is used, so the hexagon and bitmap area are a height-by-height square at
        // the left when the view is wider.
        rect.set(0, 0, height, height)
    }

    fun setBorderColour(borderColour: Int) {
        // This takes a colour resource id and resolves it, unlike border_color from XML, which is
        // already a colour value.
        borderPaint.color = ContextCompat.getColor(context, borderColour)

        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        if (width == 0 || height == 0) {
            return
        }

        val saveCount = saveCount(canvas)
        if (drawable is BitmapDrawable) {
            paint.color = Color.WHITE
        }
        // The xfermode is cleared because the previous draw left it set to SRC_IN; without this
        // the fill would be masked by an empty layer.
        paint.xfermode = null

        canvas.drawPath(hexagonPath, paint)
        paint.xfermode = xfermode
        val bitmapDrawable = drawable as? BitmapDrawable
        if (bitmapDrawable != null) {
            // Source and target are the same rect, so the bitmap's top-left square is drawn pixel
            // for pixel, with no scaling. super.onDraw is never called, so a drawable that is not
            // a bitmap is not drawn; only the fill and border show.
            canvas.drawBitmap(bitmapDrawable.bitmap, rect, rect, paint)
        }
        canvas.drawPath(hexagonPath, borderPaint)
        // Restoring merges the offscreen layer, so SRC_IN only sees the hexagon drawn inside that
        // layer and not the view's background.
        canvas.restoreToCount(saveCount)
    }

    private fun saveCount(canvas: Canvas): Int {
        return canvas.saveLayer(0F, 0F, width.toFloat(), height.toFloat(), null)
    }

}

/**
 * For size 100 and border 4: centre x 50, inset 2, inner size 96, sideSpacing 24, halfSide 48, and
 * 0.8660254 (√3/2) times 48 truncated to 41. That gives the points (50,2), (9,26), (9,74),
 * (50,98), (91,74) and (91,26). The inset of half the border keeps the stroke inside the view.
 */
fun calculateHexagon(path: Path, size: Int, borderSize: Float = 0f): Path {

    // Integer division comes first, so an odd size such as 101 puts the centre at 50.0.
    val xPoint = (size / 2).toFloat()
    val yPoint = borderSize / 2
    val newSize = size - borderSize

    val sideSpacing = (newSize) / 4
    val halfSide = (newSize) / 2

    path.reset()

    path.moveTo(xPoint, yPoint)

    //lines
    path.lineTo(
        xPoint - (0.8660254f * halfSide).toInt(),
        sideSpacing + yPoint
    )

    path.lineTo(
        xPoint - (0.8660254f * halfSide).toInt(),
        sideSpacing + halfSide + yPoint
    )
    path.lineTo(
        xPoint,
        size - yPoint
    )

    path.lineTo(
        xPoint + (0.8660254f * halfSide).toInt(),
        sideSpacing + halfSide + yPoint
    )
    path.lineTo(
        xPoint + (0.8660254f * halfSide).toInt(),
        sideSpacing + yPoint
    )
    path.close()
    return path
}
