/*
 * Lays out the filter pager, tab row and current-filter label, and carries out
 * FilterPagerPresenter's View calls on them. injectPresenter must come first, because presenter
 * and viewModel are lateinit and any earlier use throws. Tab taps write the tab index into the
 * presenter's filterPosition, and each resulting filter change reaches RecorderViewModel through
 * setFilter. Detaching from the window also detaches the presenter, so it stops calling back into
 * this view.
 */
package net.welvedor.loudly.ui.components.recorder.filters

import android.content.Context
import android.util.AttributeSet

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.tabs.TabLayout

import kotlinx.android.synthetic.main.filters_pager_view.view.*

import net.welvedor.loudly.R
import net.welvedor.loudly.ui.components.recorder.RecorderViewModel

class FiltersPagerView
@JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), FilterPagerPresenter.View {

    private lateinit var presenter: FilterPagerPresenter
    private lateinit var viewModel: RecorderViewModel

    init {
        inflate(context, R.layout.filters_pager_view, this)
    }

    fun injectPresenter(presenter: FilterPagerPresenter, viewModel: RecorderViewModel) {
        this.presenter = presenter
        this.viewModel = viewModel

        presenter.onAttach(this)
        // The listener is added after onAttach, so the tabs created during setup fire no
        // selection. Attaching alone never sets the label or the view model's filter.
        recorder_filtersTabLayout.addOnTabSelectedListener(tabSelectionChanged())
    }

    private fun tabSelectionChanged() = object : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab?) {
            // The tab index equals the filter index because setup adds one tab per filter in enum
            // order.
            tab?.apply { setFilterPosition(position) }
        }

        override fun onTabUnselected(tab: TabLayout.Tab?) = Unit

        override fun onTabReselected(tab: TabLayout.Tab?) = Unit
    }

    override fun addNewTab() {
        recorder_filtersTabLayout.addTab(recorder_filtersTabLayout.newTab())
    }

    override fun removeAllTabs() {
        recorder_filtersTabLayout.removeAllTabs()
    }

    override fun selectTabAt(position: Int) {
        recorder_filtersTabLayout.selectTab(recorder_filtersTabLayout.getTabAt(position))
    }

    override fun setFilterText(textResource: Int) {
        recorder_currentFilter.setText(textResource)
    }

    override fun registerOnPageChangeListener(listener: ViewPager2.OnPageChangeCallback) {
        recorder_filtersPager.registerOnPageChangeCallback(listener)
    }

    override fun setCurrentItem(position: Int) {
        recorder_filtersPager.setCurrentItem(position)
    }

    override fun setFilter(filters: Filters) {
        viewModel.setFilter(filters)
    }

    // Goes through the presenter's setter, so the label, the filter and the tab all update.
    fun setFilterPosition(position: Int) {
        presenter.filterPosition = position
    }

    fun filterPosition() = presenter.filterPosition

    override fun onDetachedFromWindow() {
        presenter.onDetach()
        super.onDetachedFromWindow()
    }
}
