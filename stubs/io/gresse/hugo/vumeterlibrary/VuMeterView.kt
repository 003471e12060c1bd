// Stand-in for VuMeter's VuMeterView (not served): bars that move to random heights while resumed and rest low while paused.
package io.gresse.hugo.vumeterlibrary

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import kotlin.math.abs
import kotlin.random.Random

class VuMeterView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        val accent = context.obtainStyledAttributes(intArrayOf(android.R.attr.colorAccent))
        color = accent.getColor(0, Color.GRAY)
        accent.recycle()
    }
    private val levels = FloatArray(BAR_COUNT) { REST_LEVEL }
    private val targets = FloatArray(BAR_COUNT) { REST_LEVEL }
    private var isPlaying = false

    /**
     * Without [animate], the bars jump to their first heights at once.
     */
    fun resume(animate: Boolean) {
        isPlaying = true
        if (!animate) {
            for (i in 0 until BAR_COUNT) levels[i] = nextLevel()
        }
        invalidate()
    }

    fun pause() {
        isPlaying = false
        levels.fill(REST_LEVEL)
        targets.fill(REST_LEVEL)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        val barWidth = width / (BAR_COUNT * 2f - 1)
        for (i in 0 until BAR_COUNT) {
            if (isPlaying) {
                if (abs(targets[i] - levels[i]) < STEP) targets[i] = nextLevel()
                levels[i] += if (targets[i] > levels[i]) STEP else -STEP
            }
            val left = i * 2 * barWidth
            canvas.drawRect(left, height * (1 - levels[i]), left + barWidth, height.toFloat(), paint)
        }
        if (isPlaying) postInvalidateOnAnimation()
    }

    private fun nextLevel() = REST_LEVEL + Random.nextFloat() * (1 - REST_LEVEL)

    private companion object {
        // Three bars are fixed here, as are speed and spacing; the library's VuMeterView reads
        // these from the vumeter_blockNumber, vumeter_speed and vumeter_blockSpacing layout
        // attributes.
        const val BAR_COUNT = 3
        const val REST_LEVEL = 0.1f
        const val STEP = 0.05f
    }
}
