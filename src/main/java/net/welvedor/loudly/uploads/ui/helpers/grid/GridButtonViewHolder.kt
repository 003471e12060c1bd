/*
 * Holds one grid button and passes its clicks to the callback given in bind. Each click reports
 * the adapter position, the button's selected state before any change, and the bound name.
 */
package net.welvedor.loudly.uploads.ui.helpers.grid

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import net.welvedor.loudly.uploads.R

class GridButtonViewHolder(
    layoutInflater: LayoutInflater,
    parent: ViewGroup
) : RecyclerView.ViewHolder(
    layoutInflater.inflate(
        R.layout.grid_button_item, parent, false
    )
) {

    /**
     * Only bind sets these two lateinit fields, so a click before the first bind would throw.
     */
    private lateinit var name: String
    private lateinit var onItemSelected: (position: Int, isSelected: Boolean, name: String) -> Unit

    init {
        itemView.setOnClickListener {
            onItemSelected(
                adapterPosition,
                itemView.findViewById<Button>(R.id.gridButton_name).isSelected,
                name
            )
        }
    }

    fun bind(
        name: String, onItemSelected: (
            position: Int, isSelected: Boolean, name: String
            ) -> Unit, isSelected: Boolean
    ) {
        itemView.findViewById<Button>(R.id.gridButton_name).text = name
        this.name = name
        this.onItemSelected = onItemSelected
        toggleSelect(isSelected)
    }

    /**
     * Only sets the button's selected flag and does not touch the selection list.
     */
    fun toggleSelect(isSelected: Boolean) {
        itemView.findViewById<Button>(R.id.gridButton_name).isSelected = isSelected
    }
}
