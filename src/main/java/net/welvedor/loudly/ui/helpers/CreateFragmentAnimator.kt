/*
 * Animates the create screen's three option buttons and its close button. Opening rotates the
 * close button by -45 degrees while lifting it, slides each button up from a staggered offset into
 * a small overshoot and back, and fades the button text in. Closing fades the buttons out and
 * drops them to staggered offsets, then calls the caller's callback when the last button's slide
 * ends. All offsets are in dp; shakeY turns them into pixels.
 */
package net.welvedor.loudly.ui.helpers

import android.view.View
import android.view.animation.DecelerateInterpolator
import android.view.animation.OvershootInterpolator
import android.widget.Button
import android.widget.ImageButton

import com.dravalor.android.js.extensions.dpToPx

import net.welvedor.loudly.R
import net.welvedor.loudly.ui.extensions.fadeIn
import net.welvedor.loudly.ui.extensions.fadeOut
import net.welvedor.loudly.ui.extensions.setVisibility

class CreateFragmentAnimator(view : View){

    /**
     * List order matters: a button's index sets its start and end offsets, and the last button
     * carries the close callback.
     */
    private val buttons =  mutableListOf<View>(
            view.findViewById<Button>(R.id.create_uploadTrack),
            view.findViewById<SecondaryButton>(R.id.create_openMMJ),
            view.findViewById<Button>(R.id.create_openRecorder)
    )

    private val createClose : ImageButton = view.findViewById(R.id.create_close)

    init {
        buttons.forEach {
            it.setVisibility(true)
        }
    }

    fun animateOpenFragment(){
        val animator = createClose.animate().setDuration(ANIMATION_DURATION).setStartDelay(0L)

        // The close button rises by TRANSLATION_Y (20 dp) while it rotates.
        animator.rotation(-45f)
                .translationY(-createClose.context.dpToPx(TRANSLATION_Y).toFloat())
                .setInterpolator(DecelerateInterpolator())
                .start()

        shakeButtons()
        fadeInButtonsText()
    }

    private fun fadeInButtonsText(){
        buttons.forEach {
            // SecondaryButton fades its own text. Every other entry is cast to Button, so each
            // list member must be one of those two types.
            if(it is SecondaryButton){
                it.fadeInText(ANIMATION_DURATION, 130L)
            }else{
                (it as Button).fadeIn(startDelay = 130L, duration = ANIMATION_DURATION)
            }
        }
    }


    fun animateCloseFragment(onCompletion : () -> Unit ){
        fadeOutButtons()
        dismissButtons(onCompletion)
    }

    private fun dismissButtons(onCompletion : () -> Unit){
        buttons.forEachIndexed{ index, view ->
            // only the last button reports completion
            val completion = if(index == buttons.size - 1)  onCompletion else null

            // With a 90 dp base and 45 dp steps, the buttons end at 90, 135 and 180 dp.
            val endTranslation = FIRST_BUTTON_END_TRANSLATION + index * END_TRANSLATION_DIFFERENCE

            view.shakeY(SHORT_ANIMATION_DURATION, endTranslation = endTranslation,  onCompletion = completion)
        }
    }

    private fun fadeOutButtons(){
        buttons.forEach { view ->
            view.fadeOut(START_DELAY, SHORT_ANIMATION_DURATION)
        }
    }

    private fun shakeButtons(){
        buttons.forEachIndexed{ index, view ->

            val startTranslationY = FIRST_BUTTON_START_TRANSLATION + index * START_TRANSLATION_DIFFERENCE

            // The buttons start 48, 72 and 96 dp down and rise to -4 dp after a 100 ms delay. The
            // end action then settles each one at 0; there, the positional 30 ms is the duration
            // and the default delay is also 30 ms.
            view.shakeY(startDelay = SHORT_ANIMATION_DURATION, startTranslation = startTranslationY, endTranslation = TRANSLATION_SHAKE_Y, onCompletion =  {
                view.shakeY(START_DELAY, startTranslation = TRANSLATION_SHAKE_Y)
            })
        }
    }

    /**
     * Jumps the view to startTranslation at once, then animates it to endTranslation with
     * overshoot. Both values are in dp, and the end action runs when the animation finishes.
     */
    private fun View.shakeY(duration : Long = ANIMATION_DURATION,
                            startDelay : Long = START_DELAY,
                            startTranslation : Float = this.translationY,
                            endTranslation : Float = 0f,
                            onCompletion: (() ->Unit)? = null){

        translationY = context.dpToPx(startTranslation).toFloat()
        animate().setDuration(duration)
                .setStartDelay(startDelay)
                .translationY(context.dpToPx(endTranslation).toFloat())
                .setInterpolator(OvershootInterpolator())
                .withEndAction(onCompletion)
                .start()
    }

    companion object {
        private const val ANIMATION_DURATION = 200L
        private const val START_DELAY = 30L
        private const val SHORT_ANIMATION_DURATION = ANIMATION_DURATION / 2
        private const val TRANSLATION_Y = 20f
        private const val TRANSLATION_SHAKE_Y = -4f

        private const val FIRST_BUTTON_START_TRANSLATION = 48f
        private const val START_TRANSLATION_DIFFERENCE = 24f
        private const val FIRST_BUTTON_END_TRANSLATION = 90f
        private const val END_TRANSLATION_DIFFERENCE = 45f
    }
}
