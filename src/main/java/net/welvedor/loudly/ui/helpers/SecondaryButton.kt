/*
 * Builds a compound button by inflating a round-button layout into this ConstraintLayout and
 * filling its title, optional headline, padding and background from XML attributes. fadeInText
 * later animates the same text views, skipping a headline that setup hid.
 */
package net.welvedor.loudly.ui.helpers

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import net.welvedor.loudly.R
import net.welvedor.loudly.ui.extensions.fadeIn

class SecondaryButton : ConstraintLayout {

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr:Int = 0) :
            super(context, attrs, defStyleAttr) {
        inflate(context, R.layout.view_round_button, this)

        // Without XML attributes none of the setup runs, so texts, padding and background stay as
        // the inflated layout defines them.
        attrs?.let {
            val customAttributes = context.obtainStyledAttributes(
                attrs, R.styleable.SecondaryButton, 0, 0
            )

            // Attribute indices within R.styleable.SecondaryButton
            val titleTextId =
                customAttributes.getResourceId(2, 0)
            val headlineTextId =
                customAttributes.getResourceId(3, 0)
            // Falls back to the secondary background and the small padding when those attributes
            // are absent.
            val backgroundId =
                customAttributes.getResourceId(
                    0,
                    R.drawable.secondary_button_background
                )
            val paddingId =
                customAttributes.getResourceId(
                    1,
                    R.dimen.margin_padding_size_small
                )

            // A title resource is expected: with id 0, getString has no resource to load.
            setupTitleText(titleTextId)
            setupHeadlineText(headlineTextId)
            setupPadding(paddingId)
            background = ContextCompat.getDrawable(context, backgroundId)
            // Recycled only after every value has been read, since the typed array cannot be used
            // afterwards.
            customAttributes.recycle()
        }
    }

    private fun setupTitleText(textId:Int) {
        val textView = findViewById<TextView>(R.id.textTitle)
        textView.text = resources.getString(textId)
    }

    private fun setupHeadlineText(textId:Int) {
        // Id 0 means there is no headline attribute; the view is then GONE, which fadeInText
        // checks before animating it.
        if (textId != 0) {
            val textView = findViewById<TextView>(R.id.textHeadline)
            textView.text = resources.getString(textId)
        } else {
            val textView = findViewById<TextView>(R.id.textHeadline)
            textView.visibility = View.GONE
        }
    }

    private fun setupPadding(paddingId:Int) {
        val padding = resources.getDimensionPixelSize(paddingId)
        setPadding(padding, padding, padding, padding)
    }

    /**
     * Both texts use the same delay and duration, so they fade in together.
     */
    fun fadeInText(duration:Long, startDelay: Long = 0) {
        val titleTextView = findViewById<TextView>(R.id.textTitle)
        titleTextView.fadeIn(0f, startDelay, duration)

        if (findViewById<TextView>(R.id.textHeadline).visibility != View.GONE) {
            val headlineTextView = findViewById<TextView>(R.id.textHeadline)
            headlineTextView.fadeIn(0f, startDelay, duration)
        }
    }

}
