/*
 * Binds CustomDialogItem rows into a RecyclerView where at most one row's radio button is selected
 * at a time. Each bind records the row's RadioButton in radioButtons by position. Click handlers
 * use that list to clear the other rows and to tell the delegate whether anything is selected.
 * preSelectedItemIndex only takes effect when a row is bound, so set it before binding or trigger
 * a rebind.
 */
package net.welvedor.loudly.ui.extensions

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.dravalor.android.js.extensions.MetricsConverter
import kotlinx.android.synthetic.main.listitem_crew_link.view.*
import net.welvedor.loudly.R

internal class ListAdapter(var context: Context, var list: MutableList<CustomDialogItem>, private var delegate: Delegate) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Indexed by adapter position, it holds the button most recently bound at each position, so
     * its size grows to the highest bound position plus one.
     */
    private val radioButtons: MutableList<RadioButton> = mutableListOf()
    var preSelectedItemIndex: Int? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.listitem_crew_link, parent, false)
        return Item(view)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val selectRadioButton = preSelectedItemIndex != null && preSelectedItemIndex == position
        val viewHolder = holder as Item
        viewHolder.bindData(list[position], position, selectRadioButton)
    }

    inner class Item(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bindData(item: CustomDialogItem, position: Int, selectRadioButton: Boolean) {
            if (item.placeholderResId != null) {
                itemView.context.loadImageWithPlaceholder(item.iconUrl, R.drawable.crew_logo_default, itemView.crewItem_logo)
            } else {
                itemView.context.loadImage(item.iconUrl, itemView.crewItem_logo)
            }
            itemView.crewItem_name.text = item.title
            if (item.subTitle.isNotEmpty()) {
                itemView.crewItem_members.visibility = View.VISIBLE
                itemView.crewItem_members.text = item.subTitle
                // align crew name title a bit higher if there is a subtitle
                (itemView.crewItem_name.layoutParams as ConstraintLayout.LayoutParams).topMargin = MetricsConverter.convertDpToPx(context, 1f)
            }

            // Pads the list so that the index exists, then stores this row's button there. For
            // example, binding position 3 when the size is 1 appends three entries and then
            // overwrites index 3.
            while (radioButtons.size <= position) radioButtons.add(itemView.crewItem_radioButton)
            radioButtons[position] = itemView.crewItem_radioButton
            // Greyed-out rows are dimmed, cannot be clicked and are shown unselected even when
            // they are the preselected row.
            if (item.isGreyedOut) {
                itemView.alpha = 0.4f
                itemView.crewItem_radioButton.setOnClickListener(null)
                itemView.crewItem_radioButton.isSelected = false
            } else {
                itemView.alpha = 1f
                itemView.crewItem_radioButton.setOnClickListener {
                    // The tap toggles instead of setting, so tapping the selected button deselects
                    // it and leaves nothing selected.
                    itemView.crewItem_radioButton.isSelected = !itemView.crewItem_radioButton.isSelected

                    // select the current
                    if (itemView.crewItem_radioButton.isSelected) {
                        selectCurrentRadioButtonAndDeselectRest(position)
                    }

                    // allows the right button as done to be  enabled/disabled depending
                    // on whether or not we have any crew link currently selected
                    delegate.updateRightButtonState(currentSelection().contains(true))
                }
                // Runs after the listener is attached and replaces any selection state left on a
                // recycled view.
                itemView.crewItem_radioButton.isSelected = selectRadioButton
            }
        }
    }

    /**
     * Deselects every other recorded button, then selects this one; if the position was never
     * bound, getOrNull leaves all buttons deselected.
     */
    fun selectCurrentRadioButtonAndDeselectRest(position: Int) {
        radioButtons.forEachIndexed { index, radioButton ->
            if (position != index) radioButton.isSelected = false
        }
        radioButtons.getOrNull(position)?.isSelected = true
    }

    /**
     * Returns one entry per recorded position, in position order; the click handler reports a
     * selection when any entry is true.
     */
    fun currentSelection(): List<Boolean> {
        val selection = mutableListOf<Boolean>()
        radioButtons.forEach { selection.add(it.isSelected) }

        return selection
    }
}
