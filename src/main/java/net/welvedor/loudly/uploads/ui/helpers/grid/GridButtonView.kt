/*
 * A two-column RecyclerView of text buttons that keeps the full item list and shows a filtered
 * subset through GridButtonAdapter. filter narrows the shown data and reports through onEmptyView
 * whether nothing matched. addItem restores the full list before handing a typed text to the
 * adapter.
 */
package net.welvedor.loudly.uploads.ui.helpers.grid

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dravalor.android.js.extensions.dimenToPixel
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import net.welvedor.loudly.uploads.R
import net.welvedor.loudly.uploads.ui.helpers.SpaceItemDecoration

class GridButtonView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,
                                               defStyleAttr: Int = 0) :
    RecyclerView(context, attrs, defStyleAttr) {

    private val _onEmptyView: PublishSubject<Boolean> = PublishSubject.create()
    val onEmptyView: Observable<Boolean>
        get() = _onEmptyView

    /**
     * This is the unfiltered source list. filter always works from it, so a new input does not
     * narrow the result of an earlier filter.
     */
    private var items: MutableList<String> = mutableListOf()
    private val gridAdapter = GridButtonAdapter()

    init {
        adapter = gridAdapter
        layoutManager = GridLayoutManager(context, spanCount)
        addItemDecoration(
            SpaceItemDecoration(
                context.dimenToPixel(R.dimen.margin_padding_size_small),
                context.dimenToPixel(R.dimen.margin_padding_size_medium)
            )
        )
    }

    fun setItems(items: List<String>) {
        this.items = items.toMutableList()
        gridAdapter.setData(this.items)
    }

    fun filter(input: String) {
        val filteredItems = this.items.filter {
            // The match is a case-insensitive substring test: the input "ro" keeps both "Rock" and
            // "Afro".
            it.contains(input, true)
        }
        gridAdapter.setData(filteredItems)

        _onEmptyView.onNext(filteredItems.isEmpty())
    }

    fun addItem(text: String) {
        gridAdapter.setData(items)
        gridAdapter.addSelectedItem(text)
    }

    fun unSelectItem(text: String) = gridAdapter.unSelectItem(text)

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        // Unhooks gridAdapter from this view when the view leaves the window.
        adapter = null
    }

    companion object {
        private const val spanCount = 2
    }
}
