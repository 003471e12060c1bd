/*
 * Draws a circular progress ring: a full background circle in the unfinished colour, with an arc
 * on top in the finished colour whose sweep follows progress. Size changes fix the centre, radius
 * and arc bounds that drawing reads. Setting progress redraws the view. progressAnimated moves
 * progress smoothly by feeding animator values into that same setter.
 */
package net.welvedor.loudly.uploads.ui.helpers

import android.animation.ValueAnimator
import android.content.Context
import android.content.res.TypedArray
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

import androidx.core.content.ContextCompat

import net.welvedor.loudly.uploads.R

import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

/**
 * Stroke widths and colours come from the CircleProgressBar styleable attributes. When an
 * attribute is absent, the dimension and colour resources read below are used instead.
 */
class CircleProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val fullCircleAnimationMillis = 500
    private var progressAnimator: ValueAnimator? = null

    /**
     * Fraction of the ring to fill. onDraw multiplies it by 360 degrees, so 0.25 sweeps 90 degrees
     * and 1 closes the circle. Each assignment, including every animation frame, triggers a
     * redraw.
     */
    var progress: Float = 0f
        set(value) {
            field = value
            invalidate()
        }

    private val defaultBackgroundWidth = context.resources.getDimension(R.dimen.margin_padding_size_nano)
    private val defaultProgressWidth = context.resources.getDimension(R.dimen.margin_padding_size_micro)
    private val defaultFinishedColor = ContextCompat.getColor(context, R.color.js_white)
    private val defaultUnfinishedColor = ContextCompat.getColor(context, R.color.js_dark_gray)

    private var backgroundWidth = defaultBackgroundWidth
    private var progressWidth = defaultProgressWidth
    private var finishedStrokeColor = defaultFinishedColor
    private var unfinishedStrokeColor = defaultUnfinishedColor

    private val backgroundPaint = Paint().apply {
        color = unfinishedStrokeColor
        style = Paint.Style.STROKE
        strokeWidth = backgroundWidth
        isAntiAlias = true
    }

    private val progressPaint = Paint().apply {
        color = finishedStrokeColor
        style = Paint.Style.STROKE
        strokeWidth = progressWidth
        isAntiAlias = true
        strokeCap = Paint.Cap.ROUND
    }

    /**
     * Geometry filled in by onSizeChanged. These stay zero until the first size change.
     */
    private var radius = 0f
    private var centerX = 0f
    private var centerY = 0f
    private val oval = RectF()

    init {
        context.obtainStyledAttributes(
            attrs,
            R.styleable.CircleProgressBar, 0, 0
        )?.let {
            initByAttributes(it)
            it.recycle()
        }
        // The paints are created before the attributes are read, so pass the read values on to them
        backgroundPaint.color = unfinishedStrokeColor
        backgroundPaint.strokeWidth = backgroundWidth
        progressPaint.color = finishedStrokeColor
        progressPaint.strokeWidth = progressWidth
    }

    private fun initByAttributes(attributes: TypedArray) {
        backgroundWidth = attributes.getDimension(
            R.styleable.CircleProgressBar_arc_stroke_width,
            defaultBackgroundWidth
        )
        progressWidth = attributes.getDimension(
            R.styleable.CircleProgressBar_arc_progress_width,
            defaultProgressWidth
        )
        finishedStrokeColor = attributes.getColor(
            R.styleable.CircleProgressBar_arc_finished_color,
            defaultFinishedColor
        )
        unfinishedStrokeColor = attributes.getColor(
            R.styleable.CircleProgressBar_arc_unfinished_color,
            defaultUnfinishedColor
        )
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        centerX = w.toFloat() / 2
        centerY = h.toFloat() / 2
        // The radius comes from the width alone. It is inset by the progress stroke width so the
        // stroke, which is centred on the path, stays inside the view. For example, a 100 px wide
        // view with a 4 px stroke gives centerX 50 and radius 46.
        radius = centerX - progressWidth

        // The arc bounds are the square around the same circle, so the progress arc lies exactly
        // over the background circle.
        oval.set(
            centerX - radius,
            centerY - radius,
            centerX + radius,
            centerY + radius
        )

        super.onSizeChanged(w, h, oldw, oldh)
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        canvas?.drawCircle(centerX, centerY, radius, backgroundPaint)
        // The arc starts at the top of the circle
        canvas?.drawArc(oval, 270f, 360 * progress, false, progressPaint)
    }

    fun progressAnimated(endProgress: Float) {
        // The old animator's listener is removed before cancelling so it can no longer write
        // progress. The new animation then starts from whatever value progress holds at this
        // moment.
        progressAnimator?.removeAllUpdateListeners()
        progressAnimator?.cancel()
        progressAnimator = createProgressAnimator(endProgress).apply {
            // Duration scales with the distance still to go: from 0.2 to 0.7 at 500 ms per full
            // circle gives 250 ms. Moving backwards uses the same distance, taken as positive.
            val progressAnimationTime = (fullCircleAnimationMillis * abs(endProgress - progress)).toLong()
            duration = progressAnimationTime
            start()
        }
    }


    /**
     * The animated range runs from the current progress to endProgress, in either direction.
     */
    private fun createProgressAnimator(endProgress: Float) = ValueAnimator
        .ofFloat(
            progress,
            endProgress
        ).apply {
            // Each frame writes through the progress setter, which invalidates, so the animation
            // needs no redraw call of its own.
            addUpdateListener { progress = it.animatedValue as Float }
        }
}
