package net.welvedor.loudly.uploads.ui.upload.song.genreselection

import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.Button

import androidx.recyclerview.widget.RecyclerView

import kotlinx.android.synthetic.main.selected_genre_item.view.*

import net.welvedor.loudly.uploads.R

class SelectedGenreViewHolder(
    inflater: LayoutInflater,
    parent: ViewGroup,
    private val unSelectItem: (name: String) -> Unit
) : RecyclerView.ViewHolder(inflater.inflate(R.layout.selected_genre_item, parent, false)) {

    fun bind(name: String) {
        val textView = itemView.gridButton_name
        textView.text = name
        // A recycled holder could still show the pressed state from the item it displayed before.
        textView.isPressed = false
        addOnTouchListener(textView)
    }

    // A release over the right compound drawable removes the genre from the selection.
    private fun addOnTouchListener(button: Button) {
        button.setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_UP -> {
                    // Index 2 is the right-hand compound drawable, and the click area starts at
                    // its left edge. This throws if the button has no right drawable.
                    val drawableRightStartX = button.width - button.compoundDrawables[2].bounds.width()
                    // event.x and button.width are both measured from the button's own left edge,
                    // so the comparison holds wherever the button sits on screen.
                    if (event.x >= drawableRightStartX) {
                        unSelectItem.invoke(button.text.toString())
                        true
                    } else {
                        false
                    }
                }
                else -> false
            }
        }
    }

}
