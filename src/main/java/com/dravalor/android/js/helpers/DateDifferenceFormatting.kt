package com.dravalor.android.js.helpers

import java.util.Date
import java.util.concurrent.TimeUnit
import java.util.Locale

import org.ocpsoft.prettytime.PrettyTime

operator fun Date.minus(other: Date): TimeDifference {
    return TimeDifference(this, other)
}

/**
 * The span from other to date, as Date.minus builds it.
 */
class TimeDifference(val date: Date, val other: Date) {

    /** Whole hours from other to date. */
    fun hours(): Long = TimeUnit.MILLISECONDS.toHours(date.time - other.time)
}

/**
 * Relative phrasing in the device's default locale, built fresh on each call.
 */
fun Date.humanReadable(): String {
    val prettyTime = PrettyTime(Locale.getDefault())
    return prettyTime.format(this)
}
