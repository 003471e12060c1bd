/*
 * A single-variant style for CoachMarkView: applyTo sets white text at 14 sp and writes the
 * primary color resource id into backgroundColor. Enum constants are singletons, so that field is
 * shared state, and it holds a resource id rather than a resolved color.
 */
package net.welvedor.loudly.ui.helpers

import android.util.TypedValue

import androidx.core.content.ContextCompat

import net.welvedor.loudly.R

enum class CoachMarkStyle {

    Primary;

    private val textSize: Float = 14f
    var backgroundColor: Int = R.color.js_primary

    fun applyTo(mark: CoachMarkView) {
        when (this) {
            Primary -> {
                val color = R.color.js_white
                backgroundColor = R.color.js_primary
                mark.setTextColor(ContextCompat.getColor(mark.context, color))
            }
        }

        mark.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize)
    }

    companion object {

        /**
         * Only 0 is accepted; any other value throws a RuntimeException.
         */
        fun from(type: Int): CoachMarkStyle = when (type) {
            0 -> Primary
            else -> throw RuntimeException("coach_mark_style property must be set and supply a valid type")
        }
    }
}
