/*
 * Lays out one button per string in a GridLayout and publishes the selected button's text through
 * a BehaviorSubject. init must be called with the items; it inflates and registers the buttons,
 * then sets their margins. A click selects the tapped button and clears the others, so clicks
 * leave exactly one selected. Each selection change re-emits the text of whatever is selected.
 */
package net.welvedor.loudly.uploads.ui.helpers.grid

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import android.widget.GridLayout

import com.dravalor.android.js.extensions.dimenToPixel

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

import net.welvedor.loudly.uploads.R

class GridButtonContainer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : GridLayout(context, attrs, defStyleAttr) {

    /**
     * Kept alongside the GridLayout children so selection and margins can walk the buttons in
     * insertion order.
     */
    private val buttons: MutableList<Button> = mutableListOf()
    /**
     * A BehaviorSubject replays the latest emitted text to each new subscriber, so a late
     * subscriber still receives the current choice.
     */
    private val _onItemSelected = BehaviorSubject.create<String>()

    val currentSelection
        get() = buttons.firstOrNull(Button::isSelected)?.text.toString()

    val onItemSelected: Observable<String>
        get() = _onItemSelected


    fun init(items: List<String>) {
        createButtons(items)
        // Margins are set after the buttons are added, because addView is what gives each button
        // the layout params that addMargins casts and edits.
        addMargins()
    }

    private fun createButtons(items: List<String>) {
        items.forEach {
            addView(
                initButton(context, it),
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
    }

    private fun addMargins() {
        // Buttons whose index is a multiple of columnCount get a medium right margin and the rest
        // get none. With columnCount 2, indexes 0, 2 and 4 get it. Every button gets a large top
        // margin.
        buttons.forEachIndexed { i, button ->
            val rightMargin = if (i % columnCount == 0) context.dimenToPixel(R.dimen.margin_padding_size_medium) else 0

            // If the params are not margin params, that button keeps its margins unchanged.
            val layoutParams = button.layoutParams as? ViewGroup.MarginLayoutParams
            layoutParams?.setMargins(
                0,
                context.dimenToPixel(R.dimen.margin_padding_size_large),
                rightMargin,
                0
            )
        }
    }

    private fun initButton(context: Context, text: String): Button {
        return (LayoutInflater.from(context)
            .inflate(R.layout.item_grid_view_type, null) as Button)
            .apply {
                width = context.dimenToPixel(R.dimen.grid_item_width)
                // The button joins buttons here, before createButtons attaches it as a child.
                buttons.add(this)
                setText(text)
                // Starts deselected. emitSelectedItem still scans every button here, but it emits
                // only if some earlier button is already selected.
                toggleSelect(this, false)
                addOnClickListener(this)
            }
    }

    private fun addOnClickListener(button: Button) {
        button.setOnClickListener {
            // Setting isSelected before deselectOtherButtons means every emit during that loop
            // already finds the tapped button selected. In a three-button grid, one click emits
            // its text three times: twice while deselecting the other two, and once from the final
            // toggle.
            it.isSelected = true
            deselectOtherButtons(button)
            toggleSelect(button, it.isSelected)
        }
    }

    private fun deselectOtherButtons(button: Button) {
        buttons.filterNot { it == button }.forEach {
            it.isSelected = false
            toggleSelect(it, false)
        }
    }

    private fun toggleSelect(button: Button, isSelected: Boolean) {
        button.isSelected = isSelected
        emitSelectedItem()
    }

    /**
     * Sends the text of each selected button, in list order.
     */
    private fun emitSelectedItem() {
        buttons.forEach {
            if (it.isSelected) {
                _onItemSelected.onNext(it.text.toString())
            }
        }
    }
}
