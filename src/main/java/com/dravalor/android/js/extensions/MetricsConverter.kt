/*
 * Converts between dp and px using the context's display density, truncating results toward zero.
 */
package com.dravalor.android.js.extensions

import android.content.Context
import android.util.TypedValue

class MetricsConverter {

    companion object {

        fun convertDpToPx(context: Context, value: Float): Int {
            return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.resources.displayMetrics).toInt()
        }

        fun convertPxToDp(value: Float, context: Context): Int {
            val resources = context.resources
            val metrics = resources.displayMetrics
            // densityDpi / 160 is the dp scale; at 480 dpi, 90 px becomes 90 / 3 = 30 dp.
            return (value / (metrics.densityDpi / 160f)).toInt()
        }
    }
}
