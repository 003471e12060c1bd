/*
 * Image view whose measured size is its drawable's intrinsic width and height passed through
 * MetricsConverter.convertPxToDp, ignoring the parent's measure specs. With no drawable, it
 * measures like a normal image view.
 */
package net.welvedor.loudly.ui.helpers

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatImageView

import com.dravalor.android.js.extensions.MetricsConverter

class DrawableSizedImageView (context : Context, attributeSet: AttributeSet) : AppCompatImageView(context,attributeSet){
    // sizes the view after the drawable's intrinsic size, converted to dp
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int)  =
                drawable?.let { setMeasuredDimension(MetricsConverter.convertPxToDp(it.intrinsicWidth.toFloat(), context),MetricsConverter.convertPxToDp(it.intrinsicHeight.toFloat(), context)) } ?: super.onMeasure(widthMeasureSpec, heightMeasureSpec)
}
