/*
 * Shows a section heading by setting the item's titleResourceId as the text of its title view.
 */
package net.welvedor.loudly.ui.components.discover

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import net.welvedor.loudly.R

class DiscoverTitleViewHolder(
    inflater: LayoutInflater,
    parent: ViewGroup
) : DiscoverViewHolder(
    inflater.inflate(R.layout.discover_title_section, parent, false)
) {
    override fun bind(model: DiscoverItem) {
        itemView.findViewById<TextView>(R.id.discover_bigTitle).setText(model.titleResourceId)
    }

}
