/*
 * Starts a CountDownTimer that runs endAction once the duration elapses, ticking every
 * countDownInterval milliseconds with nothing done per tick; the returned timer can be cancelled.
 */
package net.welvedor.loudly.ui.helpers

import android.os.CountDownTimer

class Timer {
    companion object {
        fun countDown(countDownDuration:Long, countDownInterval:Long = 1000, endAction:()->Unit) : CountDownTimer {
            return object : CountDownTimer(countDownDuration, countDownInterval) {
                override fun onFinish() {
                    endAction()
                }

                override fun onTick(millisUntilFinished: Long) {}

            }.start()
        }
    }

}
