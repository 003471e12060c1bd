/*
 * Connects a search input to the grid. Typed text filters the items and labels the empty-state
 * button, and the grid's empty flag switches between showing the items and the empty view. The
 * latest selection is cached to decide whether a typed text may be added. Input calls have no
 * effect until onAttach, and onDetach drops the view and disposes all subscriptions.
 */
package net.welvedor.loudly.uploads.ui.helpers.grid

import androidx.annotation.StringRes
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import net.welvedor.loudly.uploads.R

class GridSearchPresenter {
    private var view: View? = null

    /**
     * Holds the latest emission of the observed selection, delivered on the main thread. It stays
     * empty until the first emission arrives.
     */
    private var selectedItems: List<String> = emptyList()
    private val disposables = CompositeDisposable()

    fun onAttach(view: View) {
        this.view = view
    }

    fun addOnEmptyViewObservable(onEmptyView: Observable<Boolean>) {
        onEmptyView
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(::updateViewForIsEmpty)
            .addTo(disposables)
    }

    fun addOnSelectedItemsObservable(selectedItems: Observable<List<String>>) {
        selectedItems
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                this.selectedItems = it
            }
            .addTo(disposables)
    }

    fun afterInputTextChanged(text: String) {
        view?.run {
            filterItems(text)
            setEmptyButtonText(text)
        }
    }

    fun onEmptyButtonClick(emptyButtonText: String) {
        // Texts of two characters or fewer are ignored: "ab" returns here, while "abc" goes on.
        if (emptyButtonText.length <= 2) return

        // The value two matches the selection helper's cap, so a third text shows the limit dialog
        // instead of being added.
        if (selectedItems.size == 2) {
            view?.displayDialog(
                R.string.max_genres_selected,
                R.string.max_genres_selected_description
            )
        } else {
            view?.run {
                addItem(emptyButtonText)
                hideKeyboard()
                setInputText("")
            }
        }
    }

    fun onDetach() {
        view = null
        disposables.clear()
    }

    private fun updateViewForIsEmpty(isEmpty: Boolean) {
        view?.run {
            setItemVisibility(!isEmpty)
            setEmptyViewVisibility(isEmpty)
        }
    }

    interface View {
        fun setEmptyButtonText(text: String)
        fun setItemVisibility(isVisible: Boolean)
        fun setEmptyViewVisibility(isVisible: Boolean)
        fun filterItems(text: String)
        fun addItem(item: String)
        fun hideKeyboard()
        fun setInputText(text: String)
        fun displayDialog(@StringRes title: Int, @StringRes descriptionResource: Int)
    }
}
