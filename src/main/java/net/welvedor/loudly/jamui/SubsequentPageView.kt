package net.welvedor.loudly.jamui

import android.os.Parcelable
import android.view.ViewGroup

interface SubsequentPageView {

    enum class Direction {
        PREVIOUS, NEXT
    }

    interface Page

    val previousPage: Page?
    val currentPage: Page?
    val nextPage: Page?

    fun invalidateCurrentPage(newCurrentPage: Page?)

    interface Adapter {

        var pageView: SubsequentPageView?

        fun startUpdate(): Update

        /**
         * Should be called when [Page] becomes current page by any interaction
         */
        fun setCurrentPage(page: Page) {}

        fun onPageRestoreState(state: Parcelable?) {}
        fun onPageSaveState(): Parcelable? = null

        // One update batches instantiations and removals and is closed by end().
        interface Update {
            fun instantiateCurrentPage(container: ViewGroup): Page?
            fun instantiatePage(container: ViewGroup, page: Page, direction: Direction): Page?
            fun destroyPage(container: ViewGroup, page: Page)
            fun end()
        }

    }
}

/**
 * Example: 5.subsequentIn(PREVIOUS) is 4 and 5.subsequentIn(NEXT) is 6; overflow wraps as plain
 * Int arithmetic.
 */
fun Int.subsequentIn(direction: SubsequentPageView.Direction): Int = when(direction) {
    SubsequentPageView.Direction.PREVIOUS -> this - 1
    SubsequentPageView.Direction.NEXT -> this + 1
}
