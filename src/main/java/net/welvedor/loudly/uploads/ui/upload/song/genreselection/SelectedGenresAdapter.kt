/*
 * Shows the currently selected genre names in a grid list, one SelectedGenreViewHolder per name,
 * and gives every holder the callback that removes a genre; new data comes in only through
 * setData.
 */
package net.welvedor.loudly.uploads.ui.upload.song.genreselection

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.dravalor.android.js.extensions.autoNotify

import kotlin.properties.Delegates

class SelectedGenresAdapter(private val unSelectItem: (name: String) -> Unit) :
    RecyclerView.Adapter<SelectedGenreViewHolder>() {

    /**
     * Only reassigning the list reaches autoNotify, which gets the old and new lists and treats
     * two entries as the same when their strings are equal.
     */
    private var items: List<String> by Delegates.observable(arrayListOf()) { _, old, new ->
        autoNotify(old, new) { o, n -> o == n }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SelectedGenreViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return SelectedGenreViewHolder(inflater, parent, unSelectItem)
    }

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: SelectedGenreViewHolder, position: Int) {
        holder.bind(items[position])
    }

    fun setData(items: List<String>) {
        this.items = items
    }
}
