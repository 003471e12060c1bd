/*
 * Turns app color resources and theme attributes into packed ARGB ints for a Context. Each
 * property reads its color through ContextCompat again on every access, so nothing is cached and
 * values follow the current configuration.
 */
package com.dravalor.android.js.extensions

import android.content.Context
import android.util.TypedValue

import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat

import com.dravalor.android.js.utility.R

val Context.jsTertiary: Int
    get() = ContextCompat.getColor(this, R.color.js_tertiary)

val Context.loudlyTertiary: Int
    get() = ContextCompat.getColor(this, R.color.loudly_tertiary)

val Context.jsPrimary: Int
    get() = ContextCompat.getColor(this, R.color.js_primary)

val Context.jsLightGray03: Int
    get() = ContextCompat.getColor(this, R.color.js_light_gray_03)

val Context.jsCreative02: Int
    get() = ContextCompat.getColor(this, R.color.js_creative_02)

val Context.jsWhite: Int
    get() = ContextCompat.getColor(this, R.color.js_white)

val Context.colorOnSecondary: Int
    get() = ContextCompat.getColor(this, R.color.colorOnSecondary)

val Context.jsLightGray: Int
    get() = ContextCompat.getColor(this, R.color.js_light_gray)

val Context.jsMedGray: Int
    get() = ContextCompat.getColor(this, R.color.js_med_gray)

@ColorInt
fun Context.themeColor(@AttrRes attrRes: Int): Int {
    // The boolean returned by resolveAttribute is ignored, so an attribute that does not resolve
    // yields the data of a fresh TypedValue, which is 0.
    return TypedValue().apply {
        theme.resolveAttribute(attrRes, this, true)
    }.data
}
