/*
 * Converts a dimension resource id to pixels, truncating the fractional part as an offset.
 */
package com.dravalor.android.js.extensions

import android.content.Context

fun Context.dimenToPixel(dimension: Int): Int = resources.getDimensionPixelOffset(dimension)
