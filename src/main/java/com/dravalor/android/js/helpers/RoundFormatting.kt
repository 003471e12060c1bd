package com.dravalor.android.js.helpers

import kotlin.math.ln
import kotlin.math.pow

/**
 * Formats the number with one decimal and a K/M/G/T/P/E suffix,
 * e.g. 1500 -> "1.5K"; a trailing ".0" is dropped.
 */
fun Int.roundFormatting(): String {
    // Negative counts are shown as "0".
    if (this < 0) return "0"
    if (this < 1000) return toString()

    // Picks the power of 1000, e.g. 1500 gives 1, so the suffix is "K".
    val exp = (ln(toDouble()) / ln(1000.0)).toInt()

    // Removes ".0" or ",0" whatever the locale's decimal mark, e.g. "2.0K" becomes "2K".
    return String.format("%.1f%c", this / 1000.0.pow(exp.toDouble()), "KMGTPE"[exp - 1]).replace(".0", "").replace(",0", "")
}
