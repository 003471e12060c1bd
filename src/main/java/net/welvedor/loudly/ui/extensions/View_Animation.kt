/*
 * Wraps view animations: the fade, zoom and scale helpers each fix start and end values and pass
 * them to animate, which drives the view's ViewPropertyAnimator. shake instead runs a short
 * repeating TranslateAnimation.
 */
package net.welvedor.loudly.ui.extensions

import android.animation.TimeInterpolator
import android.view.View
import android.view.animation.LinearInterpolator
import android.view.animation.TranslateAnimation

/**
 * Alpha and scale default to the view's current values, so any end value left out keeps that
 * property unchanged.
 */
fun View.animate(duration: Long, startDelay: Long = 0, startAlpha: Float = alpha, endAlpha: Float = alpha, startScale: Float = scaleX,
                 endScale: Float = scaleX, onCompletion: ((() -> Unit))? = null, interpolator: TimeInterpolator? = null, fillAfter: Boolean = true) {
    // Start values are applied at once, before startDelay runs out, so a delayed fade-in stays
    // invisible during the delay; scaleY follows scaleX, so both axes share one factor.
    alpha = startAlpha
    scaleX = startScale
    scaleY = startScale
    // The start action makes the view VISIBLE only once the delay has passed, so a GONE view can
    // be faded or zoomed in.
    animate()
        .setStartDelay(startDelay)
        .setDuration(duration)
        .alpha(endAlpha)
        .setInterpolator(interpolator)
        .scaleX(endScale)
        .scaleY(endScale)
        .withStartAction { visibility = View.VISIBLE }
        .withEndAction {
            // Re-applies the end values once the animator finishes, before onCompletion runs.
            if (fillAfter) {
                alpha = endAlpha
                scaleY = endScale
                scaleX = endScale
            }
            onCompletion?.invoke()
        }.start()
}

/**
 * Always ends at full opacity and keeps the current scale.
 */
fun View.fadeIn(startAlpha: Float = 0f, startDelay: Long = 0, duration: Long, interpolator: TimeInterpolator = LinearInterpolator(), onCompletion: (() -> Unit)? = null) =
    animate(duration,startDelay, startAlpha, 1F, onCompletion = { onCompletion?.invoke() }, interpolator = interpolator)


fun View.zoomIn(duration: Long, interpolator: TimeInterpolator = LinearInterpolator(), startDelay: Long = 0) =
    animate(duration, startDelay = startDelay, startScale = 0F, endScale = 1F, interpolator = interpolator, fillAfter = true)

fun View.zoomOut(duration: Long, interpolator: TimeInterpolator = LinearInterpolator(), startDelay: Long = 0, onCompletion: (() -> Unit)? = null) =
    animate(duration, startDelay = startDelay, startScale = 1F, endScale = 0F, onCompletion = onCompletion, interpolator = interpolator, fillAfter = true)

/**
 * After the caller's onCompletion runs, the view is set to GONE, so it stops taking layout space.
 */
fun View.fadeOut(startDelay: Long = 0, duration: Long, startAlpha: Float = 1f, interpolator: TimeInterpolator = LinearInterpolator(), onCompletion: (() -> Unit)? = null) =
    animate(duration, startDelay, startAlpha, 0f, onCompletion = { onCompletion?.invoke(); visibility = View.GONE }, interpolator = interpolator)

fun View.scale(startDelay: Long = 0, duration: Long, startScale: Float = scaleX, endScale: Float, interpolator: TimeInterpolator, onCompletion: () -> Unit) =
        animate(duration, startDelay = startDelay, startScale = startScale, endScale = endScale, onCompletion = onCompletion, interpolator = interpolator)

/**
 * With repeatCount 2 and REVERSE, the view moves from -translation to +translation, back, then
 * forward again. That is three passes of duration each, 150 ms by default, after which it returns
 * to its laid-out position.
 */
fun View.shake(duration: Long = 50L, translation: Float = 15f) {
    val shaker = TranslateAnimation(-translation, translation, 0f, 0f)
    shaker.duration = duration
    shaker.repeatMode = TranslateAnimation.REVERSE
    shaker.repeatCount = 2
    startAnimation(shaker)
}
