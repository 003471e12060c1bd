package net.welvedor.loudly.ui.helpers

import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.LinearInterpolator
import android.view.animation.TranslateAnimation
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import net.welvedor.loudly.R
import net.welvedor.loudly.ui.MainActivity
import net.welvedor.loudly.ui.extensions.fadeIn
import net.welvedor.loudly.ui.extensions.zoomIn

/**
 * An implementation of [View] to show a [String] message with an [ImageView] animating across the screen.
 * [String] referred to as _messageText_.
 */
class AnimatedTextView(context: Context, attributes: AttributeSet) :
    ConstraintLayout(context, attributes) {

    var messageText: String = ""
        set(value) {
            field = value
            updateAnimatedTextViewUI(value)
        }

    private val imageResId: Int
    private val animationDuration: Long
    private val textSize: Float
    private val animatedTextView: View

    /**
     * true makes the child animations share the set's interpolator.
     */
    private val animationSet = AnimationSet(true)

    init {
        val ta = context.obtainStyledAttributes(attributes, R.styleable.AnimatedTextView, 0, 0)

        // Load attributes (indices into R.styleable.AnimatedTextView)
        animationDuration = ta.getInt(0, 0).toLong()
        imageResId = ta.getResourceId(1, 0)
        // Size is applied in sp; a missing attribute gives 0.
        textSize = ta.getFloat(3, 0f)

        ta.recycle()

        // Inflate the animated_textview layout
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Attaches to this layout, so the returned view is this container and lookups search its
        // children.
        animatedTextView = inflater.inflate(R.layout.animated_textview, this, true)

        setupAnimatedTextView()
        setupAnimation()
    }

    private var initialTextViewWidth: Int = 0

    /**
     * The [initialTextViewWidth] is used for two things:
     * - After an Animation completes, the TextView width is reset to it.
     * - If the animation was stopped, the TextView width is set to it.
     *
     * It is only set once, from the first positive width.
     */
    private fun setInitialTextViewWidth(textViewWidth: Int) {
        // Only the first positive width counts, because later reads may see the width already
        // shrunk toward 0 by the animator.
        if (initialTextViewWidth == 0 && textViewWidth > 0) {
            initialTextViewWidth = textViewWidth
        }
    }

    private fun setupAnimatedTextView() {
        // These 2 values are set programmatically from the view attributes
        animatedTextView.findViewById<TextView>(R.id.messageTextView).setTextSize(
            TypedValue.COMPLEX_UNIT_SP,
            textSize
        )
        animatedTextView.findViewById<ImageView>(R.id.messageImage).setImageResource(imageResId)
    }

    private fun updateAnimatedTextViewUI(text: String) {
        // Pads the textview so that it is centered based on the screen width.
        val textView = animatedTextView.findViewById<TextView>(R.id.messageTextView)
        textView.text = text
        // This uses [post] to run this code when layout has been finalized
        animatedTextView.post {
            val metrics = DisplayMetrics()
            // Only works if the context is a MainActivity
            val activity = context as? MainActivity
            if (activity != null) {
                // Without a MainActivity the metrics stay empty, widthPixels is 0 and the padding
                // comes out negative.
                activity.windowManager?.defaultDisplay?.getMetrics(metrics)
            }
            // Get overall width
            val realWidth = metrics.widthPixels
            // Get imageView width
            val imageViewWidth = animatedTextView.findViewById<ImageView>(R.id.messageImage).width
            // Get textView width
            val textViewWidth = animatedTextView.findViewById<TextView>(R.id.messageTextView).width

            // Space left over beside the ImageView and TextView
            val newTextViewSpacing = realWidth - (imageViewWidth + textViewWidth)
            // Half of the remaining space goes to the left padding
            val leftPadding = newTextViewSpacing / 2
            animatedTextView.findViewById<TextView>(R.id.messageTextView).setPadding(leftPadding, 0, 0, 0)
        }
    }

    /**
     * Setup the move and fade out animations of the image.
     */
    private fun setupAnimation() {
        val imageMove = translateAnimation()
        adjustTranslateAnimation(imageMove)
        animationSet.addAnimation(imageMove)

        // Fade image out
        val fadeOut = AlphaAnimation(1f, 0f)
        // The fade runs 1.5x the move duration from the set's start, so with 1000 ms the move runs
        // from 500 to 1500 ms and the fade from 0 to 1500 ms.
        fadeOut.duration = (animationDuration * 1.5).toLong()
        animationSet.addAnimation(fadeOut)
    }

    private fun adjustTranslateAnimation(imageMove: TranslateAnimation) {
        imageMove.duration = animationDuration
        imageMove.interpolator = LinearInterpolator()
        // Delays the move by half a duration so the image is seen in place before it slides; 1000
        // ms gives a 500 ms pause.
        imageMove.startOffset = animationDuration / 2
        // Passing false means the listener never restarts the set itself, so each startAnimation
        // call plays it once.
        imageMove.setAnimationListener(AnimationSetListener(false))
    }

    /**
     * Moves the view to the left by the width of its parent.
     */
    private fun translateAnimation(): TranslateAnimation {
        return TranslateAnimation(
            Animation.RELATIVE_TO_SELF,
            0f,
            Animation.RELATIVE_TO_PARENT,
            -1.0f,
            Animation.RELATIVE_TO_SELF,
            0f,
            Animation.RELATIVE_TO_SELF,
            0f
        )
    }

    inner class AnimationSetListener(private val repeat: Boolean) : Animation.AnimationListener {
        override fun onAnimationStart(animation: Animation?) {
            showViews()

            // Animate textView width to 0
            setInitialTextViewWidth(animatedTextView.findViewById<TextView>(R.id.messageTextView).width)
            animateTextViewWidth()
        }

        override fun onAnimationEnd(animation: Animation?) {
            hideViews()
            // Restore the original width of the textView
            animatedTextView.findViewById<TextView>(R.id.messageTextView).width = initialTextViewWidth
            startAnimationIfNeeded()
        }

        override fun onAnimationRepeat(animation: Animation?) {  }

        private fun startAnimationIfNeeded() {
            // Start animation again
            if (repeat && !shouldCancelAnimation) {
                animatedTextView.postDelayed({
                    // Checked again inside the delayed block because stopAnimation may run during
                    // the delay.
                    if (!shouldCancelAnimation) {
                        animatedTextView.findViewById<ImageView>(R.id.messageImage)
                            .startAnimation(animationSet)
                    }
                }, animationDuration / 3)
            }
        }

        private fun animateTextViewWidth() {
            val shiftAnimator = ObjectAnimator.ofInt(
                findViewById<TextView>(R.id.messageTextView),
                "width",
                0
            )
            shiftAnimator.duration = animationDuration / 3
            // Width collapse starts at 70% of the duration and lasts a third, so with 1000 ms the
            // text shrinks from 700 to about 1033 ms.
            shiftAnimator.startDelay = ((animationDuration * 0.7).toLong())
            shiftAnimator.interpolator = LinearInterpolator()
            shiftAnimator.start()
        }

    }

    private var shouldCancelAnimation: Boolean = false

    private fun showViews() {
        animatedTextView.findViewById<ImageView>(R.id.messageImage).alpha = 1f
        animatedTextView.findViewById<TextView>(R.id.messageTextView).alpha = 1f
    }

    private fun hideViews() {
        animatedTextView.findViewById<ImageView>(R.id.messageImage).alpha = 0f
        animatedTextView.findViewById<TextView>(R.id.messageTextView).alpha = 0f
    }

    /**
     * The [initialAnimationDuration] value is the duration that the both the textView and imageView animate in
     * before the animation sequence. That way the user isn't just staring at nothing followed by the animation.
     * The duration for the initial animation is just `animationDuration` multiplied by 0.7, which animates the
     * textView and imageView in 70% of the time as a normal animation.
     */
    fun startAnimation(showInitialAnimation: Boolean) {
        val initialAnimationDuration = (animationDuration * 0.7).toLong()

        // Reset here so a previous stopAnimation does not block this run.
        shouldCancelAnimation = false

        showInitialAnimationIfNeeded(showInitialAnimation, initialAnimationDuration)

        // Runs even without the initial animation, so the set always starts after the 0.7x delay.
        startAnimationIfNeeded(initialAnimationDuration)
    }

    private fun startAnimationIfNeeded(initialAnimationDuration: Long) {
        // Post allows us to set a delay to show initial animation and not just jump right into it.
        animatedTextView.postDelayed({
            if (!shouldCancelAnimation) {
                animatedTextView.findViewById<ImageView>(R.id.messageImage)
                    .startAnimation(animationSet)
            }
        }, initialAnimationDuration)
    }

    /**
     * ImageView and TextView zoom/fade in respectively over [initialAnimationDuration].
     */
    private fun showInitialAnimationIfNeeded(showInitialAnimation: Boolean, initialAnimationDuration: Long) {
        if (showInitialAnimation) {
            // Show views (should be hidden/alpha=0), transition animations will change this temporarily
            showViews()

            animatedTextView.findViewById<ImageView>(R.id.messageImage).zoomIn(initialAnimationDuration)
            animatedTextView.findViewById<TextView>(R.id.messageTextView)
                .fadeIn(duration = initialAnimationDuration)
        }
    }

    fun stopAnimation() {
        // Set before cancelling so pending delayed starts see the flag and do nothing.
        shouldCancelAnimation = true
        // Cancel running animations and restore the textView width
        animatedTextView.findViewById<ImageView>(R.id.messageImage).animation?.cancel()
        animatedTextView.findViewById<TextView>(R.id.messageTextView).animation?.cancel()
        // Undoes any width shrink already applied by the ObjectAnimator, which cancelling the view
        // animation does not stop.
        animatedTextView.findViewById<TextView>(R.id.messageTextView).width = initialTextViewWidth
    }
}
