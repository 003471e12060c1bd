package net.welvedor.loudly.ui.components.song

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import net.welvedor.loudly.R

/**
 * Animates a media details page between its playing state and its seeking state, in which the
 * media details fade out and the playback progress bar is enlarged.
 */
class MediaDetailsSeekingAnimator(private val view: View) {

    private var animatorSet: AnimatorSet? = null

    private val detailsViews: List<View>
        get() = listOfNotNull(
            view.findViewById(R.id.mediaDetails_topLayout),
            view.findViewById(R.id.mediaDetails_endLayout)
        )

    private val progressView: View?
        get() = view.findViewById(R.id.mediaDetails_playbackProgressLayout)

    fun toggleSeekingMode(seekingMode: Boolean) {
        // A cancelled set leaves the views where they stopped, so the new animation starts from
        // there and a quick toggle reverses smoothly.
        animatorSet?.cancel()
        val detailsAlpha = if (seekingMode) 0f else 1f
        val progressScale = if (seekingMode) SEEKING_SCALE else 1f
        val animators = detailsViews.map { ObjectAnimator.ofFloat(it, View.ALPHA, detailsAlpha) } +
            listOfNotNull(progressView?.let { ObjectAnimator.ofFloat(it, View.SCALE_Y, progressScale) })
        animatorSet = AnimatorSet().apply {
            playTogether(animators)
            duration = ANIMATION_DURATION
            start()
        }
    }

    /**
     * Puts the views back into the playing state at once, without animating.
     */
    fun resetState() {
        // Cancelled first, so a running animator does not overwrite the values set below.
        animatorSet?.cancel()
        animatorSet = null
        detailsViews.forEach { it.alpha = 1f }
        progressView?.scaleY = 1f
    }

    companion object {
        private const val ANIMATION_DURATION = 250L
        /**
         * The progress bar doubles in height while seeking.
         */
        private const val SEEKING_SCALE = 2f
    }
}
