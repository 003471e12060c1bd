/*
 * Exposes the current display size in pixels, read from the display metrics on each access.
 */
package net.welvedor.loudly.ui.extensions

import android.content.Context

val Context.screenWidth: Int
    get() = resources.displayMetrics.widthPixels

val Context.screenHeight: Int
    get() = resources.displayMetrics.heightPixels
