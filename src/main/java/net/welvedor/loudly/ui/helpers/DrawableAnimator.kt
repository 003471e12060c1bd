/*
 * Wraps an AnimationDrawable and sets its enter and exit fade durations once, at construction.
 * start and stop act only when the running state differs, so repeated calls change nothing.
 */
package net.welvedor.loudly.ui.helpers

import android.graphics.drawable.AnimationDrawable

class DrawableAnimator(val animationDrawable : AnimationDrawable,
                       val enterFadeoutDuration : Int = 0,
                       val exitFadeoutDuration : Int = 0)  {

    init {
        animationDrawable.setEnterFadeDuration(enterFadeoutDuration)
        animationDrawable.setExitFadeDuration(exitFadeoutDuration)
    }

    fun start(){
        if(!animationDrawable.isRunning){
            animationDrawable.start()
        }
    }

    fun stop(){
        if(animationDrawable.isRunning){
            animationDrawable.stop()
        }
    }
}
