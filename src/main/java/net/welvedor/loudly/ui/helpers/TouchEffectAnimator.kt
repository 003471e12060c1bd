package net.welvedor.loudly.ui.helpers

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.view.MotionEvent
import android.view.View

/**
 * Ripple of a touch: a circle grows from the touch point until it covers the view and fades out
 * once the finger is lifted. The owning view forwards its touch events and draws it on its canvas.
 */
class TouchEffectAnimator(private val view: View) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE }
    private val clipPath = Path()
    /**
     * Stays 0 until setAnimDuration is called, and then both growing and fading end at once.
     */
    private var animationDuration = 0L
    private var clipRadius = 0f
    private var centerX = 0f
    private var centerY = 0f
    private var radius = 0f
    /**
     * Current opacity of the ripple, from 0 to 255. At 0 nothing is drawn.
     */
    private var alpha = 0
    private var isTouching = false
    private var animator: ValueAnimator? = null

    fun setAnimDuration(duration: Int) {
        animationDuration = duration.toLong()
    }

    /**
     * The ripple is drawn with about a quarter of the colour's opacity.
     */
    fun setEffectColor(color: Int) {
        paint.color = color
    }

    /**
     * Corner radius of the rounded rectangle the ripple is clipped to.
     */
    fun setClipRadius(radius: Int) {
        clipRadius = radius.toFloat()
    }

    fun animateTouchEvent(event: MotionEvent) {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                isTouching = true
                centerX = event.x
                centerY = event.y
                grow()
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                isTouching = false
                // A ripple still growing fades when it has grown; a grown one fades now.
                if (animator?.isRunning != true) fade()
            }
        }
    }

    fun drawRippleOnCanvas(canvas: Canvas) {
        if (alpha == 0) return
        val color = paint.color
        // The colour's own alpha is scaled by the fade and then quartered with integer division.
        // Opaque white at full ripple gives 255 * 255 / 255 / 4 = 63.
        paint.alpha = Color.alpha(color) * alpha / 255 / 4
        // Save and restore keep the clip from affecting the owning view's own drawing.
        canvas.save()
        clipPath.reset()
        clipPath.addRoundRect(
            RectF(0f, 0f, view.width.toFloat(), view.height.toFloat()),
            clipRadius,
            clipRadius,
            Path.Direction.CW
        )
        canvas.clipPath(clipPath)
        canvas.drawCircle(centerX, centerY, radius, paint)
        canvas.restore()
        // Setting the colour again restores its original alpha, which paint.alpha overwrote.
        paint.color = color
    }

    private fun grow() {
        // Cancelling calls onAnimationEnd, but isTouching is already true here, so the old ripple
        // does not start fading.
        animator?.cancel()
        // Reaching the farthest corner from the touch point covers the whole view.
        val endRadius = Math.hypot(
            Math.max(centerX, view.width - centerX).toDouble(),
            Math.max(centerY, view.height - centerY).toDouble()
        ).toFloat()
        alpha = 255
        animator = ValueAnimator.ofFloat(0f, endRadius).apply {
            duration = animationDuration
            addUpdateListener {
                radius = it.animatedValue as Float
                view.invalidate()
            }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    // While the finger is still down, ACTION_UP starts the fade instead.
                    if (!isTouching) fade()
                }
            })
            start()
        }
    }

    private fun fade() {
        // Fading starts from the current alpha, which is 255 after a grow.
        animator = ValueAnimator.ofInt(alpha, 0).apply {
            duration = animationDuration
            addUpdateListener {
                alpha = it.animatedValue as Int
                view.invalidate()
            }
            start()
        }
    }
}
