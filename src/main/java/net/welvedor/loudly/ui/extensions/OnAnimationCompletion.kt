/*
 * Adapts a lambda to Animation.AnimationListener and runs it only when the animation ends; start
 * and repeat events do nothing.
 */
package net.welvedor.loudly.ui.extensions

import android.view.animation.Animation

class OnAnimationCompletion (private val onCompletion: () -> Unit) : Animation.AnimationListener {

    override fun onAnimationRepeat(animation: Animation?) {
    }

    override fun onAnimationEnd(animation: Animation?) {
        onCompletion()
    }

    override fun onAnimationStart(animation: Animation?) {
    }
}
