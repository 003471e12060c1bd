/*
 * A button whose look comes from a ButtonStyle: assigning style applies it at once, and when the
 * button is inflated from XML the style is picked from the button_style attribute.
 */
package net.welvedor.loudly.ui.helpers

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatButton

import com.dravalor.android.js.utility.R

class RoundButton(context: Context, attrs: AttributeSet? = null) : AppCompatButton(context, attrs) {
    var style: ButtonStyle? = null
        set(value) {
            field = value
            // A null style is stored but nothing is applied, so the current appearance stays.
            value?.applyTo(this)
        }

    init {
        initAttributes(context, attrs)
    }

    private fun initAttributes(context: Context, attrs: AttributeSet?) {
        if (attrs == null) {
            // A button built in code has no attributes, so style stays null until it is assigned.
            return
        }

        val array = context.theme.obtainStyledAttributes(attrs, R.styleable.RoundButton, 0, 0)
        try {
            // An absent attribute gives -1, which is passed unchanged to ButtonStyle.from;
            // assigning through the property runs the setter.
            val styleType =
                array?.getInteger(R.styleable.RoundButton_button_style, -1) ?: -1
            this.style = ButtonStyle.from(styleType)
        } finally {
            array?.recycle()
        }
    }

}
