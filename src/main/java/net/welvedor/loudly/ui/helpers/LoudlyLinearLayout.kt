package net.welvedor.loudly.ui.helpers

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/**
 * Root of the stream list screens; screens shown inside another one turn its fitsSystemWindows
 * off.
 */
class LoudlyLinearLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs)
