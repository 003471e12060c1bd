/*
 * Styles a RoundButton with one of three variants, chosen from an integer attribute through from.
 * Each variant sets a background drawable and a text color from the library's resources, and all
 * share one text size that is applied after the variant branch.
 */
package net.welvedor.loudly.ui.helpers

import android.util.TypedValue

import androidx.core.content.ContextCompat

import com.dravalor.android.js.utility.R

enum class ButtonStyle {

    Primary,
    Secondary,
    SecondaryLightBackground;

    private val textSize: Float = 14f

    fun applyTo(button: RoundButton) {
        // Primary and SecondaryLightBackground both use the primary text color and differ only in
        // background; Secondary uses white text.
        when (this) {
            Primary -> {
                val background = R.drawable.primary_button_style
                button.background = ContextCompat.getDrawable(button.context, background)
                val color = R.color.js_primary
                button.setTextColor(ContextCompat.getColor(button.context, color))
            }
            Secondary -> {
                val background = R.drawable.secondary_button_background_selector
                button.background = ContextCompat.getDrawable(button.context, background)
                val color = R.color.js_white
                button.setTextColor(ContextCompat.getColor(button.context, color))
            }
            SecondaryLightBackground -> {
                val background = R.drawable.secondary_button_light_background_selector
                button.background = ContextCompat.getDrawable(button.context, background)
                val color = R.color.js_primary
                button.setTextColor(ContextCompat.getColor(button.context, color))
            }
        }

        // Applied after the when, so every variant gets the same size; COMPLEX_UNIT_SP makes it
        // scale with the user's font size setting.
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize)
    }

    companion object {

        /**
         * 0, 1 and 2 map in declaration order, and any other value throws a RuntimeException.
         */
        fun from(type: Int): ButtonStyle = when (type) {
            0 -> Primary
            1 -> Secondary
            2 -> SecondaryLightBackground
            else -> throw RuntimeException("button_style property must be set and supply a valid type")
        }
    }
}
