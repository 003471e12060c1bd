package net.welvedor.loudly.videoplayer.ui

import android.animation.Animator
import android.animation.ObjectAnimator
import android.view.View

/**
 * Animations between the details state of a page (details shown, thin seek bar, no progress time)
 * and its seeking state (details hidden, enlarged seek bar with the progress time).
 */
internal class VideoPlayerSeekingAnimator {

    /**
     * isVisible means the details state, where the bar returns to scale 1. Seeking doubles its
     * height.
     */
    fun seekBarAnimator(seekBar: View, isVisible: Boolean): Animator =
        ObjectAnimator.ofFloat(seekBar, View.SCALE_Y, if (isVisible) 1f else SEEKING_SCALE)

    /**
     * The reverse of the details: the progress time shows only while seeking.
     */
    fun progressTimeAnimator(progressTime: View, isVisible: Boolean): Animator =
        ObjectAnimator.ofFloat(progressTime, View.ALPHA, if (isVisible) 0f else 1f)

    fun fadeAnimation(view: View, isVisible: Boolean): Animator =
        ObjectAnimator.ofFloat(view, View.ALPHA, if (isVisible) 1f else 0f)

    companion object {
        private const val SEEKING_SCALE = 2f
    }
}
