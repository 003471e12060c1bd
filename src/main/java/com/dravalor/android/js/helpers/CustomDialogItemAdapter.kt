/*
 * Supplies rows for a dialog list as an ArrayAdapter<String>, colouring each row's text by its
 * entry in disabled and putting the matching entry of icons before the text. Both lists are
 * matched to rows by position.
 */
package com.dravalor.android.js.helpers

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.dravalor.android.js.extensions.MetricsConverter
import com.dravalor.android.js.extensions.themeColor
import com.dravalor.android.js.utility.R

class CustomDialogItemAdapter(
        context: Context, resource: Int, private val icons: List<Drawable>,
        private val disabled: List<Boolean>
) : ArrayAdapter<String>(context, resource) {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // The cast assumes the layout passed as resource inflates to a TextView.
        val view = super.getView(position, convertView, parent) as TextView
        // A row past the end of disabled gets no colour set here; an enabled row uses the theme's
        // colorOnSurface.
        if(position < disabled.size) {
            if(!disabled[position]) {
                view.setTextColor(context.themeColor(R.attr.colorOnSurface))
            } else {
                view.setTextColor(ContextCompat.getColor(context, R.color.js_dark_gray))
            }
        }

        // The icon goes in the left drawable slot, with a 12dp gap converted to pixels. A row past
        // the end of icons is left without an icon from this code.
        if(position < icons.size) {
            view.setCompoundDrawablesWithIntrinsicBounds(icons[position], null, null, null)
            view.compoundDrawablePadding = MetricsConverter.convertDpToPx(view.context, 12f)
        }

        return view
    }
}
