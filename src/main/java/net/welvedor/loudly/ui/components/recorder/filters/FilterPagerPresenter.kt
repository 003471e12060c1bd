/*
 * Turns swipes on an endlessly scrolling pager into a cyclic index over the filters, and pushes
 * each change to an attached view. onAttach centers the pager, registers the page callback and
 * builds one tab per filter. The callback compares each selected page with the last one and steps
 * filterPosition forward or back, wrapping at either end. Each write to filterPosition updates the
 * label, the applied filter and the tab, or only the index while no view is attached.
 */
package net.welvedor.loudly.ui.components.recorder.filters

import androidx.annotation.StringRes
import androidx.viewpager2.widget.ViewPager2

class FilterPagerPresenter(
    private val filters: Array<Filters> = Filters.values()
) {

    companion object {
        /**
         * Middle of the int range, which leaves about a billion pages of swiping room on either
         * side.
         */
        const val INITIAL_POSITION = Int.MAX_VALUE / 2
    }

    interface View {
        fun addNewTab()

        fun setCurrentItem(position: Int)

        fun registerOnPageChangeListener(listener: ViewPager2.OnPageChangeCallback)

        fun removeAllTabs()

        fun selectTabAt(position: Int)

        fun setFilter(filters: Filters)

        fun setFilterText(@StringRes textResource: Int)
    }

    var filterPosition = 0
        set(value) {
            field = value
            onFilterChanged(field)
        }

    private val onPageChangeCallback = object : ViewPager2.OnPageChangeCallback() {

        private var currentPosition = INITIAL_POSITION

        override fun onPageSelected(position: Int) {
            if (currentPosition == position) {
                return
            }

            // Only the direction counts, so a jump of several pages still moves just one filter.
            if (currentPosition < position) {
                nextFilter()
            } else {
                previousFilter()
            }

            currentPosition = position
        }

        private fun nextFilter() {
            filterPosition = (filterPosition + 1) % filters.size
        }

        private fun previousFilter() {
            // Kotlin's % keeps the sign of the dividend, so with 9 filters position 0 gives -1,
            // which becomes 8.
            val position = (filterPosition - 1) % filters.size
            filterPosition = position + if (position < 0) filters.size else 0
        }
    }


    private var view: View? = null

    fun onAttach(view: View) {
        this.view = view
        setupPager()
    }

    fun onDetach() {
        view = null
    }

    private fun setupPager() {
        view?.run {
            setCurrentItem(INITIAL_POSITION)
            registerOnPageChangeListener(onPageChangeCallback)
            removeAllTabs()
            filters.forEach { _ ->
                addNewTab()
            }
        }
    }

    private fun onFilterChanged(position: Int) {
        view?.run {
            val filter = filters[position]
            setFilterText(filter.filterName)
            setFilter(filter)
            selectTabAt(position)
        }
    }

}
