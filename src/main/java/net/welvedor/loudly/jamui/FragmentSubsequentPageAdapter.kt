/*
 * Supplies fragments as the pages of a SubsequentPageView, putting each one into a page container
 * through one FragmentTransaction per Update, which end() commits synchronously. Each container
 * maps to a tag built from a random per-adapter ID and the container's view ID. When a page is
 * built, the fragment already under that tag is offered to the subclass factory as a reuse
 * candidate, then added, replaced or kept. Tags of added fragments are tracked so
 * removeEmbeddedFragments can strip them later. The ID is saved and restored so restored fragments
 * are found under the same tags, and the restore must happen before any page is added.
 */
package net.welvedor.loudly.jamui

import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import net.welvedor.loudly.jamui.SubsequentPageView.Direction
import java.util.UUID

/**
 * Base for implementations which works with function which returns subsequent page as Fragment
 */
abstract class FragmentSubsequentPageAdapter: SubsequentPageView.Adapter {

    override var pageView: SubsequentPageView? = null

    /**
     * Random per adapter instance, so two adapters sharing one FragmentManager make different tags
     * even for equal container IDs. onPageSaveState saves it so the tags stay the same after the
     * view is recreated.
     */
    private var instanceID = UUID.randomUUID().toString()

    abstract fun setCurrentFragment(fragment: Fragment)

    /**
     * Returns current fragment is already exists
     */
    abstract fun currentFragment(reuseFragment: Fragment?): Fragment?

    /**
     * Returns subsequent fragment which can be used as fragment for [Page] in [Direction] position
     * to [fragment] is already exists
     */
    abstract fun subsequentFragmentOf(fragment: Fragment, direction: Direction, reuseFragment: Fragment?): Fragment?

    abstract val fragmentManager: FragmentManager

    /**
     * Returning true keeps a destroyed page's fragment in the FragmentManager under its tag. The
     * next instantiate for that container then offers it back as reuseFragment.
     */
    open fun shouldReuse(fragment: Fragment): Boolean = false

    inner class Update internal constructor(transaction: FragmentTransaction):
        SubsequentPageView.Adapter.Update {

        /**
         * Set to null by end(), after which every other call on this Update throws.
         */
        private var transaction: FragmentTransaction? = transaction

        private fun checkedTransaction(): FragmentTransaction = transaction ?:
            throw IllegalStateException("Updates is not properly init")

        /**
         * Example: container 7 holds fragment F under its tag. If the factory returns F again,
         * nothing is queued; if it returns G, F is replaced by G; if the tag had no fragment, G is
         * added and the tag recorded. A null from the factory queues nothing and yields no page.
         */
        private inline fun instantiate(
            container: ViewGroup,
            fragmentFactory: (Fragment?) -> Fragment?
        ): Page? {
            val id = checkedID(container)
            val transaction = checkedTransaction()
            val tag = tag(container)

            val previousFragment = fragmentManager.findFragmentByTag(tag)
            val fragment = fragmentFactory(previousFragment)
                ?: return null
            val page = Page(fragment)

            if (fragment === previousFragment)
                return page

            if (previousFragment == null) {
                // Only this path records the tag; the replace path reuses a tag that already has a
                // fragment in the manager.
                transaction.add(id, fragment, tag)
                embeddedFragmentsTags.add(tag)
            }
            else
                transaction.replace(id, fragment, tag)

            return page
        }

        override fun instantiateCurrentPage(container: ViewGroup): SubsequentPageView.Page? =
            instantiate(container, ::currentFragment)

        override fun instantiatePage(
            container: ViewGroup,
            page: SubsequentPageView.Page,
            direction: Direction
        ): SubsequentPageView.Page? {

            if (page !is Page)
                return null

            return instantiate(container) { previousFragment ->
                subsequentFragmentOf(page.fragment, direction, previousFragment)
            }
        }

        override fun destroyPage(container: ViewGroup, page: SubsequentPageView.Page) {
            // Called only for its check, so a container without an ID throws here too.
            checkedID(container)
            val transaction = checkedTransaction()
            if (page !is Page)
                return
            // A reused fragment stays in the manager and its tag stays recorded.
            if (shouldReuse(page.fragment))
                return

            transaction.remove(page.fragment)
            embeddedFragmentsTags.remove(tag(container))

            // View of the fragment will be detached after commit
        }

        override fun end() {
            val transaction = checkedTransaction()
            // Cleared before committing, so this Update cannot be used again even if the commit
            // throws.
            this.transaction = null

            // Commits synchronously, so the fragment changes are done when end() returns, and it
            // is allowed even after the host state was saved.
            transaction.commitNowAllowingStateLoss()
        }
    }

    interface FragmentAppearanceLifecycle {
        fun onFragmentAppear()
        fun onFragmentDisappear()
    }

    /**
     * Appearance callbacks reach the fragment only when the fragment itself implements
     * FragmentAppearanceLifecycle.
     */
    class Page(val fragment: Fragment) : SubsequentPageView.Page, FragmentAppearanceLifecycle {
        override fun onFragmentAppear() {
            (fragment as? FragmentAppearanceLifecycle)?.onFragmentAppear()
        }
        override fun onFragmentDisappear() {
            (fragment as? FragmentAppearanceLifecycle)?.onFragmentDisappear()
        }
    }

    /**
     * Example: instance "abc" and container id 7 give tag
     * "net.welvedor.loudly.jamui.fragment-page-adapter abc 7".
     */
    private fun tag(container: ViewGroup) =
        "net.welvedor.loudly.jamui.fragment-page-adapter $instanceID ${container.id}"

    private fun checkedID(container: ViewGroup) = container.id.let {
        if (it == View.NO_ID)
            throw IllegalStateException("Paging fragments requires a view id for container")
        it
    }

    override fun startUpdate(): SubsequentPageView.Adapter.Update =
        Update(fragmentManager.beginTransaction())

    /**
     * Read from the view's current holder, not from the subclass; null when no view is attached or
     * the current page is not this adapter's Page.
     */
    val currentFragment: Fragment?
        get() = (pageView?.currentPage as? Page)?.fragment

    override fun setCurrentPage(page: SubsequentPageView.Page) {
        if (page !is Page)
            return

        // After the subclass is told, both neighbours get onFragmentDisappear and the current page
        // gets onFragmentAppear, for whichever of them are Pages.
        setCurrentFragment(page.fragment)

        (pageView?.nextPage as? FragmentAppearanceLifecycle)?.onFragmentDisappear()
        (pageView?.previousPage as? FragmentAppearanceLifecycle)?.onFragmentDisappear()
        (pageView?.currentPage as? FragmentAppearanceLifecycle)?.onFragmentAppear()
    }

    /**
     * Tags of fragments this adapter added and has not removed; a non-empty set also shows that
     * pages were already created.
     */
    private var embeddedFragmentsTags: MutableSet<String> = mutableSetOf()

    /**
     * Only the instance ID is saved, so tags computed after a restore match those of the fragments
     * the FragmentManager restored.
     */
    override fun onPageSaveState(): Parcelable? =
        super.onPageSaveState().let {
            Bundle().apply {
                putString("instanceID", instanceID)
            }
        }

    override fun onPageRestoreState(state: Parcelable?) {
        // Restoring after a page was added would change the ID under fragments already tagged with
        // the old one.
        if (!embeddedFragmentsTags.isEmpty())
            throw IllegalStateException("Adapter was used before completely restored.")

        (state as? Bundle)?.let { bundle ->
            instanceID = bundle.getString("instanceID") ?: ""
        }
    }

    /**
     * By default, fragments kept for reuse survive removeEmbeddedFragments.
     */
    open fun shouldRemoveBeforeSave(fragment: Fragment): Boolean = !shouldReuse(fragment)

    /**
     * Looks up each recorded tag, skipping tags with no fragment. Removes the fragments that
     * shouldRemoveBeforeSave accepts in one synchronous commit, then forgets every tag, including
     * those of fragments it kept.
     */
    fun removeEmbeddedFragments() {
        val fragmentsToRemove = embeddedFragmentsTags.mapNotNull {
            fragmentManager.findFragmentByTag(it)
        }
        val transaction = fragmentManager.beginTransaction()
        for (fragment in fragmentsToRemove) {
            if (shouldRemoveBeforeSave(fragment))
                transaction.remove(fragment)
        }
        transaction.commitNowAllowingStateLoss()
        embeddedFragmentsTags.clear()
    }
}
