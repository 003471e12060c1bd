/*
 * Keeps a shared selection of at most two grid texts, each paired with the adapter position of its
 * button, and publishes every change through an Rx subject. Grid taps arrive through
 * onItemSelected, typed-in texts through addSelectedItem, and removals through unSelectItem. Each
 * of these changes the current list in place, updates any visible holder through
 * viewHolderForPosition, then emits a copy. Subscribers of selectedItems see only the texts.
 */
package net.welvedor.loudly.uploads.ui.helpers.grid

import androidx.recyclerview.widget.RecyclerView
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

object GridButtonSelectionHelper {
    private const val MAX_SELECTION_SIZE = 2

    /**
     * The grid's owner sets this to look up the bound holder for a position. While it is null,
     * selection changes still update the list but leave button states alone.
     */
    var viewHolderForPosition: ((Int) -> GridButtonViewHolder?)? = null

    private val _selectedItems: BehaviorSubject<MutableList<Pair<Int, String>>> =
        BehaviorSubject.createDefault(mutableListOf())
    val selectedItems: Observable<List<String>>
        get() = _selectedItems.map {
            it.map { pair ->
                pair.second
            }
        }

    /**
     * Returns the subject's live list, so callers that add or remove change it directly before the
     * next emission.
     */
    private fun getCurrentSelection(): MutableList<Pair<Int, String>> {
        return (_selectedItems.value ?: mutableListOf())
    }

    fun addSelectedItem(text: String) {
        if (getCurrentSelection().size < MAX_SELECTION_SIZE) {
            // An added text has no button in the grid, so it is stored with no position and
            // unselecting it toggles no holder.
            getCurrentSelection().add(Pair(RecyclerView.NO_POSITION, text))
            _selectedItems.onNext(getCurrentSelection().toMutableList())
        }
    }

    /**
     * isSelected is the button's state before the tap. False means select it, which is ignored
     * once two are held. True means unselect it by name.
     */
    fun onItemSelected(position: Int, isSelected: Boolean, name: String) {
        if (!isSelected) {
            if (getCurrentSelection().size < MAX_SELECTION_SIZE) {
                getCurrentSelection().add(Pair(position, name))
                viewHolderForPosition?.let { provide ->
                    provide(position)?.let { gridButtonViewHolder ->
                        gridButtonViewHolder.toggleSelect(isSelected = true)
                    }
                }
            }
        } else {
            unSelectItem(name)
        }

        _selectedItems.onNext(getCurrentSelection().toMutableList())
    }

    fun isCurrentlySelected(name: String): Boolean {
        return getCurrentSelection().any {
            it.second == name
        }
    }

    fun unSelectItem(text: String) {
        getCurrentSelection().removeAll {
            if (it.second == text) {
                viewHolderForPosition?.let { provide ->
                    provide(it.first)?.let { gridButtonViewHolder ->
                        gridButtonViewHolder.toggleSelect(isSelected = false)
                    }
                }

                return@removeAll true
            }

            false
        }

        _selectedItems.onNext(getCurrentSelection().toMutableList())
    }

    fun clear() {
        viewHolderForPosition = null
        _selectedItems.onNext(mutableListOf())
    }
}
