/*
 * Builds pages from plain views identified by an integer index. The current page uses startIndex,
 * and each neighbour is the index one below or above, so a swipe to NEXT from page 4 builds page
 * 5. Views are added to and removed from the holder containers directly, and setCurrentPage writes
 * the shown index back into startIndex without a rebuild.
 */
package net.welvedor.loudly.jamui

import android.os.Parcelable
import android.view.View
import android.view.ViewGroup
import net.welvedor.loudly.jamui.SubsequentPageView.Direction

abstract class IndexedViewsSubsequentPageAdapter(startIndex: Int = 0) : SubsequentPageView.Adapter {

    override var pageView: SubsequentPageView? = null

    open class Page(val index: Int, val view: View) : SubsequentPageView.Page

    /**
     * Returning null means there is no page at that index. The holder is then left empty and
     * hidden, so where this returns null sets the ends of the page range.
     */
    abstract fun createView(index: Int): View?

    private var syncingCurrentPage = false

    /**
     * Changing it from outside rebuilds the pages around the new index; setting the same value
     * does nothing.
     */
    var startIndex: Int = startIndex
        set(value) {
            if (field == value)
                return
            field = value
            if (!syncingCurrentPage)
                pageView?.invalidateCurrentPage(null)
        }

    /**
     * The new view fills its container; a null from createView adds nothing and yields no page.
     */
    open fun instantiatePage(container: ViewGroup, index: Int): Page? =
        createView(index)
            ?.also { container.addView(it, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT) }
            ?.let { Page(index, it) }

    inner class Update internal constructor() : SubsequentPageView.Adapter.Update {

        /**
         * After end(), any further call on this Update throws IllegalStateException from check.
         */
        private var ended = false

        override fun instantiateCurrentPage(container: ViewGroup): SubsequentPageView.Page? {
            check(!ended)
            return instantiatePage(container, startIndex)
        }

        override fun instantiatePage(
            container: ViewGroup,
            page: SubsequentPageView.Page,
            direction: Direction
        ): SubsequentPageView.Page? {
            check(!ended)

            if (page !is Page)
                return null

            // Example: page 4 with PREVIOUS gives 3. No bound is applied here, so createView
            // receives any index, including negative ones.
            val nextIndex: Int = when (direction) {
                Direction.PREVIOUS -> page.index - 1
                Direction.NEXT -> page.index + 1
            }

            return instantiatePage(container, nextIndex)
        }

        override fun destroyPage(container: ViewGroup, page: SubsequentPageView.Page) {
            check(!ended)

            if (page !is Page)
                return

            container.removeView(page.view)
        }

        override fun end() {
            check(!ended)
            ended = true
        }
    }

    override fun startUpdate(): SubsequentPageView.Adapter.Update =
        Update()

    /**
     * Keeps startIndex in step with the shown page so a rebuild starts from it; this update
     * does not trigger an invalidation.
     */
    override fun setCurrentPage(page: SubsequentPageView.Page) {
        if (page !is Page)
            return
        syncingCurrentPage = true
        try {
            startIndex = page.index
        } finally {
            syncingCurrentPage = false
        }
    }

    // savedState is default
}
