/*
 * Text view whose style and arrow position come from two integer XML attributes. Each setter calls
 * the value's applyTo on this view right away. The CoachMarkBackground is built only in init,
 * after both values are set.
 */
package net.welvedor.loudly.ui.helpers

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView

import com.dravalor.android.js.extensions.dpToPx

import net.welvedor.loudly.R

class CoachMarkView(context: Context, attrs: AttributeSet) : AppCompatTextView(context, attrs) {

    var style : CoachMarkStyle? = null
        set(value) {
            field = value
            value?.applyTo(this)
        }

    var arrowPosition : ArrowPosition = ArrowPosition.TopLeft
        set(value) {
            field = value
            value.applyTo(this)
        }

    val middleArrowPosition get() = (background as CoachMarkBackground)
            .middleArrowPosition
            .toInt()

    init {
        val attributes = context.theme.obtainStyledAttributes(attrs, R.styleable.CoachMarkView, 0, 0)
        processAttributes(attributes)
        adjustCoachMarkBackground()
    }

    private fun processAttributes(styledAttributes: TypedArray?) {
        try {
            adjustMarkForType(styledAttributes)
            adjustMarkForArrowPosition(styledAttributes)
        } finally {
            styledAttributes?.recycle()
        }
    }

    private fun adjustMarkForType(styledAttributes: TypedArray?){
        // Styleable index 1 holds the type. A missing attribute or a null array gives -1, which is
        // passed to CoachMarkStyle.from as is.
        val typeOrdinal = styledAttributes?.getInteger(1, -1) ?:-1
        style = CoachMarkStyle.from(typeOrdinal)
    }

    private fun adjustMarkForArrowPosition(styledAttributes: TypedArray?){
        val arrowPositionOrdinal = styledAttributes?.getInteger(0, -1) ?:-1
        arrowPosition = ArrowPosition.from(arrowPositionOrdinal)
    }

    private fun adjustCoachMarkBackground(){
        style?.let {
            val backgroundColor = it.backgroundColor
            // The arrow width is 1.5 times the arrow's vertical padding in dp, so a padding of 8
            // gives 12 dp before pixel conversion. Without a style, no background is set.
            val arrowWidth = context.dpToPx(arrowPosition.verticalPadding * 1.5f).toFloat()
            val cornerRadius = context.dpToPx(10f).toFloat()
            background = CoachMarkBackground(context, backgroundColor, arrowPosition, arrowWidth, cornerRadius)
        }
    }
}
