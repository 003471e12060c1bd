package com.quarizo.android.js.mediaplayer.ui

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.VectorDrawable

/**
 * Draws the vector into a new bitmap of the given size.
 */
fun VectorDrawable.bitmap(width: Int, height: Int): Bitmap {
    val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)
    // The bounds are set to the bitmap's size so the vector fills it; this also changes the
    // drawable's own bounds.
    setBounds(0, 0, canvas.width, canvas.height)
    draw(canvas)
    return bitmap
}
