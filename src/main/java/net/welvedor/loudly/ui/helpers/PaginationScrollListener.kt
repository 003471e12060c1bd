package net.welvedor.loudly.ui.helpers

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Items left below the last visible one when the next page is asked for.
 */
private const val LOAD_AHEAD = 5

/**
 * Asks for the next page while the list is scrolled near its end; the loader ignores the calls
 * that come while a page is loading or when there are no more pages.
 */
class PaginationScrollListener(
    private val layoutManager: LinearLayoutManager,
    private val loadNextPage: () -> Unit
) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        // With 20 items, loading starts once item 15 is visible. It fires on every scroll past
        // that point. It also fires on an empty list, where the position is -1 and -1 + 5 >= 0.
        if (layoutManager.findLastVisibleItemPosition() + LOAD_AHEAD >= layoutManager.itemCount) {
            loadNextPage()
        }
    }
}
