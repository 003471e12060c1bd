/*
 * Shows a stack of four images (next, outer, inner, main) inflated from one layout and animates
 * them: the main image can grow in once, then the outer and inner circles pulse in a loop by
 * growing and fading out. The image resources and the three durations come from XML attributes in
 * the constructor. startAnimation builds the animation sets, and each set has an
 * AnimationSetListener that restarts it when it ends. stopAnimation and resetState end the loop
 * through the shared shouldCancelAnimation flag, which the listeners check before every restart.
 */
package net.welvedor.loudly.ui.helpers

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AccelerateInterpolator
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.DecelerateInterpolator
import android.view.animation.Interpolator
import android.view.animation.ScaleAnimation
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout

import net.welvedor.loudly.R

class PulsingImageView(context: Context, attributeSet: AttributeSet) : ConstraintLayout(context, attributeSet) {

    private val mainImageAnimationDuration: Long
    private val outerPulseDuration: Long
    private val innerPulseDuration: Long
    /**
     * Read by every AnimationSetListener at the end of each cycle; when true, repeating sets are
     * not restarted.
     */
    private var shouldCancelAnimation = false
    private val pulsingImageView: View


    init {

        // Attributes are read by index into the PulsingImageView styleable array; an attribute
        // left out of the XML yields 0, so its image resource is 0 and its duration is zero.
        val typed = context.obtainStyledAttributes(attributeSet, R.styleable.PulsingImageView, 0, 0)
        val outerImageRes = typed.getResourceId(5, 0)
        val innerImageRes = typed.getResourceId(0, 0)
        val nextImageRes = typed.getResourceId(4, 0)
        val mainImageRes = typed.getResourceId(2, 0)
        innerPulseDuration = typed.getInt(1, 0).toLong()
        outerPulseDuration = typed.getInt(6, 0).toLong()
        mainImageAnimationDuration = typed.getInt(3, 0).toLong()
        // Recycle only after all reads, because the TypedArray can't be used afterwards.
        typed.recycle()

        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // With attachToRoot true, inflate returns this layout itself, so the four children below
        // are found on it.
        pulsingImageView = inflater.inflate(R.layout.pulsing_imageview, this, true)
        pulsingImageView.findViewById<ImageView>(R.id.next_image).setImageResource(nextImageRes)
        pulsingImageView.findViewById<ImageView>(R.id.outer_image).setImageResource(outerImageRes)
        pulsingImageView.findViewById<ImageView>(R.id.inner_image).setImageResource(innerImageRes)
        pulsingImageView.findViewById<ImageView>(R.id.main_image).setImageResource(mainImageRes)

    }


    /**
     * Grows from 10% to full size about the view's own centre; for a 200 px wide view, the drawing
     * starts 20 px wide and ends 200 px wide.
     */
    private fun scaleAnimation(duration: Long, interpolator: Interpolator): ScaleAnimation =
        ScaleAnimation(
            0.1f,
            1.0f,
            0.1f,
            1.0f,
            Animation.RELATIVE_TO_SELF,
            0.5f,
            Animation.RELATIVE_TO_SELF,
            0.5f
        ).apply {
            this.duration = duration
            this.interpolator = interpolator
        }

    private fun fadeAnimation(startValue: Float, endValue: Float, duration: Long): AlphaAnimation =
        AlphaAnimation(startValue, endValue).apply {
            this.duration = duration
        }

    private fun animateCircle(
        view: View,
        duration: Long,
        startOffset: Long,
        interpolator: Interpolator,
        repeat: Boolean,
        startBlock: (() -> Unit)? = null,
        endBlock: (() -> Unit)? = null,
        repeatBlock: (() -> Unit)? = null
    ) {
        // Scale and fade share one duration, so the circle reaches full size just as it becomes
        // transparent; the start offset delays the first frame of each run of this set.
        val animationSet = AnimationSet(true).apply { this.startOffset = startOffset }
        val scaleAnimation = scaleAnimation(duration, interpolator)
        val fadeAnimation = fadeAnimation(1.0f, 0.0f, duration)
        animationSet.addAnimation(scaleAnimation)
        animationSet.addAnimation(fadeAnimation)
        // The view's own alpha is set to 1 on start and 0 on end, so between cycles the circle
        // stays hidden instead of showing at full opacity with no animation applied.
        animationSet.setAnimationListener(
            AnimationSetListener(
                view, animationSet, repeat = repeat,
                startBlock = { view.alpha = 1.0f; startBlock?.invoke() },
                endBlock = { view.alpha = 0.0f; endBlock?.invoke() },
                repeatBlock = repeatBlock
            )
        )
        view.startAnimation(animationSet)
    }

    private fun animateMainImage(
        view: View,
        duration: Long,
        startOffset: Long,
        interpolator: Interpolator,
        repeat: Boolean,
        startBlock: (() -> Unit)? = null,
        endBlock: (() -> Unit)? = null,
        repeatBlock: (() -> Unit)? = null
    ) {
        // Not sharing the interpolator lets each child keep its own timing: the fade lasts only 10
        // ms while the scale runs the full duration.
        val animationSet = AnimationSet(false).apply { this.startOffset = startOffset }
        // fillAfter keeps the final full size and opacity once the set ends, and no end block
        // resets alpha, so the main image stays shown.
        val scaleAnimation = scaleAnimation(duration, interpolator).apply { fillAfter = true }
        val fadeAnimation = fadeAnimation(0.0f, 1.0f, 10).apply { fillAfter = true }
        animationSet.addAnimation(scaleAnimation)
        animationSet.addAnimation(fadeAnimation)
        animationSet.setAnimationListener(
            AnimationSetListener(
                view, animationSet, repeat,
                startBlock = { view.alpha = 1.0f; startBlock?.invoke() },
                endBlock = endBlock,
                repeatBlock = repeatBlock
            )
        )
        view.startAnimation(animationSet)
    }

    fun startAnimation(showInitialAnimation: Boolean = true) {
        // Cleared first, so the repeating sets started below restart again after an earlier
        // stopAnimation.
        shouldCancelAnimation = false
        findViewById<ImageView>(R.id.next_image).alpha = 1.0f
        if (showInitialAnimation) {
            animateMainImage(findViewById(R.id.main_image),
                mainImageAnimationDuration,
                0,
                AccelerateInterpolator(),
                false)
        } else {
            // Without the grow-in, the main image is simply made visible, but the circles still
            // wait mainImageAnimationDuration before their first pulse.
            findViewById<ImageView>(R.id.main_image).alpha = 1.0f
        }
        val outerCircle = findViewById<ImageView>(R.id.outer_image)
        // Each start of the outer circle, including every restart, builds and starts a new inner
        // set on inner_image that replaces the one running there, so both circles begin their
        // cycles together.
        animateCircle(
            outerCircle, outerPulseDuration, mainImageAnimationDuration,
            AccelerateDecelerateInterpolator(), true, startBlock = {
                animateCircle(findViewById(R.id.inner_image),
                    innerPulseDuration,
                    mainImageAnimationDuration,
                    DecelerateInterpolator(), true, startBlock = {})
            }
        )
    }

    fun stopAnimation() {
        // Set before cancelling, so any end callback fired for the cancelled sets finds it and
        // posts no restart.
        shouldCancelAnimation = true
        findViewById<ImageView>(R.id.main_image).animation?.cancel()
        findViewById<ImageView>(R.id.inner_image).animation?.cancel()
        findViewById<ImageView>(R.id.outer_image).animation?.cancel()
    }

    fun resetState() {
        stopAnimation()
        // Only the main and next images are hidden here; the circles are left as their end blocks
        // leave them.
        findViewById<ImageView>(R.id.main_image).alpha = 0.0f
        findViewById<ImageView>(R.id.next_image).alpha = 0.0f
    }


    /**
     * Inner class so it can read the enclosing view's shouldCancelAnimation.
     */
    inner class AnimationSetListener(
        private val view: View,
        private val animationSet: AnimationSet,
        private val repeat: Boolean,
        private val startBlock: (() -> Unit)? = null,
        private val endBlock: (() -> Unit)? = null,
        private val repeatBlock: (() -> Unit)? = null
    ) : Animation.AnimationListener {
        override fun onAnimationRepeat(animation: Animation?) {
            repeatBlock?.invoke()
        }

        override fun onAnimationEnd(animation: Animation?) {
            endBlock?.invoke()
            if (repeat && !shouldCancelAnimation) {
                // The restart is posted instead of run inside the end callback, and it reuses the
                // same set with its start offset.
                view.post {
                    view.startAnimation(animationSet)
                }
            }
        }

        /**
         * Alpha is set here as well as in the start blocks from animateCircle and
         * animateMainImage, so any set started with this listener makes its view visible.
         */
        override fun onAnimationStart(animation: Animation?) {
            view.alpha = 1.0f
            startBlock?.invoke()
        }
    }
}
