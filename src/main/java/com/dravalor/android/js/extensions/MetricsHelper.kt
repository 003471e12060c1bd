/*
 * Context shorthand for converting dp to whole pixels through MetricsConverter.
 */
package com.dravalor.android.js.extensions

import android.content.Context

fun Context.dpToPx(value: Float): Int = MetricsConverter.convertDpToPx(this, value)
