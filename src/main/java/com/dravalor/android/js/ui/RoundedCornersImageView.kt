/*
 * Image view whose drawing is clipped to a rounded rectangle covering its whole bounds. The radius
 * comes from the cornerRadiusSize XML attribute, or falls back to DEFAULT_CORNER_RADIUS converted
 * by dpToPx. The outline provider reads cornerRadius each time the outline is computed, so a later
 * assignment applies the next time that happens.
 */
package com.dravalor.android.js.ui

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Outline
import android.util.AttributeSet
import android.view.View
import android.view.ViewOutlineProvider
import androidx.appcompat.widget.AppCompatImageView
import com.dravalor.android.js.extensions.dpToPx
import com.dravalor.android.js.utility.R

class RoundedCornersImageView(context: Context, attributes: AttributeSet) : AppCompatImageView(context, attributes) {

    var cornerRadius: Int = context.dpToPx(DEFAULT_CORNER_RADIUS)
        set(value) {
            field = value
            invalidate()
        }

    init {
        customAttributes(context, attributes).apply {
            cornerRadius = cornerRadius(this, context)

            // The TypedArray has to be recycled once its values are read so the framework can
            // reuse it.
            recycle()
        }

        setupRoundedOutline()
    }

    private fun customAttributes(context: Context, attributes: AttributeSet) =
        context.obtainStyledAttributes(attributes, R.styleable.RoundedCornersImageView, 0, 0)

    private fun cornerRadius(customAttributes: TypedArray, context: Context) =
        customAttributes.getDimensionPixelSize(
            R.styleable.RoundedCornersImageView_cornerRadiusSize,
            context.dpToPx(DEFAULT_CORNER_RADIUS)
        )

    private fun setupRoundedOutline() {
        clipToOutline = true
        outlineProvider = roundedRectangleOutline()
    }

    private fun roundedRectangleOutline(): ViewOutlineProvider {
        return object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                // The radius is in pixels. For example, a 100x60 view with a radius of 8 gets a
                // rectangle from (0,0) to (100,60) with 8 px rounded corners.
                outline.setRoundRect(0, 0, view.width, view.height, cornerRadius.toFloat())
            }
        }
    }

    companion object {
        private const val DEFAULT_CORNER_RADIUS = 4f
    }

}
