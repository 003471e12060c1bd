/*
 * Gives empty defaults for the cancel, repeat and start callbacks, so an implementer only has to
 * write onAnimationEnd.
 */
package net.welvedor.loudly.ui.components.song

import android.animation.Animator

interface OnAnimationEndListener : Animator.AnimatorListener {
    override fun onAnimationCancel(animation: Animator?) {}
    override fun onAnimationRepeat(animation: Animator?) {}
    override fun onAnimationStart(animation: Animator?) {}
}
