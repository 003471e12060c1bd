/*
 * Shows a hint screen whose text carries an inline microphone icon, plus a close button that
 * clears the whole navigation stack. onCreateView inflates the layout, and onViewCreated then
 * wires the button and builds the hint. Both steps look views up through requireView, so they can
 * only run once the view exists.
 */
package net.welvedor.loudly.uploads.ui.songselect

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ImageSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import net.welvedor.loudly.ui.navigation.getStackNavigator
import net.welvedor.loudly.uploads.R

class RecommendedHeadphonesFragment : Fragment(){

    companion object {
        /**
         * Placeholder token inside the hint string; the icon span covers exactly its length, so
         * the token's characters are drawn as the icon.
         */
        private val MIC_SPAN = "#mic#"
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_recommended, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initUI(view)
    }

    private fun initUI(view: View) {
        addCloseClickListener()
        initRecommendedHint(view)
    }

    private fun initRecommendedHint(view: View) {
        // One dimension is used for both width and height, so the icon is square.
        val micSize = resources.getDimensionPixelSize(R.dimen.recommended_mic_width)
        val hintSpannable = SpannableString(getString(R.string.recommended_hint))
        val micStartPosition = hintSpannable.indexOf(MIC_SPAN)
        ContextCompat.getDrawable(view.context,R.drawable.ic_mic_on_white)?.let {
            // ImageSpan takes the icon's drawn size from these bounds.
            it.setBounds(0, 0, micSize,micSize);
            // EXCLUSIVE_EXCLUSIVE keeps text later inserted at either edge of the token out of the
            // span.
            hintSpannable.setSpan(ImageSpan(it), micStartPosition, micStartPosition+MIC_SPAN.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        requireView().findViewById<TextView>(R.id.recommended_hint).apply {
            text=hintSpannable
        }
    }

    private fun addCloseClickListener() {
        requireView().findViewById<Button>(R.id.recommended_close).setOnClickListener {
            // This empties the stack instead of going back one screen; if there is no navigator,
            // the click does nothing.
            getStackNavigator()?.clearNavigationStack()
        }
    }
}
