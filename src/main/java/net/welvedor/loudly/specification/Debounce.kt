package net.welvedor.loudly.specification

import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * Represents a policy that allows displaying an error only if no error was allowed within the last [value] [unit]
 */
internal class Debounce(unit: TimeUnit, value: Long) : ErrorDisplayPolicy {

    /**
     * Zero lets the first error through, because the elapsed time since the epoch exceeds any
     * interval.
     */
    var timeLastAllowed: Long = 0L
    /**
     * One minute, for example, becomes 60000 milliseconds.
     */
    val timeIntervalDiscard: Long = TimeUnit.MILLISECONDS.convert(value, unit)

    private fun timeIntervalSince(timeSince: Long): Long = timeSince - timeLastAllowed

    override fun canDisplay(error: Throwable): Boolean {
        val now = Date().time
        val interval = timeIntervalSince(now)
        // Suppressed errors do not reset the timer, so a steady stream still shows one error per
        // interval.
        if (interval < timeIntervalDiscard) {
            return false
        } else {
            timeLastAllowed = now
            return true
        }
    }
}
