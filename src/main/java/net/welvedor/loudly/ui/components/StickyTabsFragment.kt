/*
 * Hosts a header fragment above a tab strip and a pager of tab content fragments, and binds each
 * tab's text to a per-index title subject. The companion invoke supplies the lambda that builds
 * the ViewModel, whose TabSetup initialises the freshly inflated layout. Callers run
 * connectFragments to add one tab per content fragment. Each onResume then binds the titles,
 * resets the selection listener, sets the pager adapter and reselects the stored tab. selectedTab
 * is saved into the ViewModel in onDestroyView and read back in onViewCreated, so it survives view
 * recreation.
 */
package net.welvedor.loudly.ui.components

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import io.reactivex.subjects.BehaviorSubject
import kotlinx.android.synthetic.main.fragment_stickytabs.view.*
import net.welvedor.loudly.R
import net.welvedor.loudly.ui.BaseFragment
import net.welvedor.loudly.ui.adapters.TabPagerAdapter
import net.welvedor.loudly.ui.extensions.LambdaFactory
import net.welvedor.loudly.ui.extensions.LifeCycleProperty
import net.welvedor.loudly.ui.extensions.ViewModelPropertyDelegate

class StickyTabsFragment : BaseFragment() {
    companion object {
        /**
         * Lets callers write StickyTabsFragment { ... }; init is stored on the factory that the
         * viewModel delegate is built from.
         */
        operator fun invoke(init: () -> ViewModel): StickyTabsFragment {
            val fragment = StickyTabsFragment()
            fragment.viewModelFactory.makeViewModel = init
            return fragment
        }
    }

    private val viewModelFactory = LambdaFactory<ViewModel>()
    private val viewModel: ViewModel by ViewModelPropertyDelegate(viewModelFactory, ViewModel::class.java)
    private val tabSetup: TabSetup get() = viewModel.tabSetup

    class ViewModel(val tabSetup: TabSetup) : androidx.lifecycle.ViewModel() {
        /**
         * Null means no selection was saved yet, so onViewCreated leaves the fragment's own
         * selectedTab at its default of 0.
         */
        var selectedTab: Int? = null
    }

    class Tab {
        /**
         * Starting with an empty string keeps value non-null, so the title getter does not throw,
         * and a new subscriber gets the current title at once.
         */
        val onTitle = BehaviorSubject.createDefault("")

        var title: String
            get() = onTitle.value ?: throw IllegalStateException("BehaviorSubject is expected to be initialise.")
            set(value) {
                onTitle.onNext(value)
            }
    }

    interface TabSetup {
        fun initLayout(view: View)
    }

    interface LifecycledTabSetup : TabSetup, LifecycleOwner
    class TabSetupMediator : TabSetup {
        /**
         * initLayout is forwarded only while a sink is present; otherwise it does nothing.
         */
        var sink: LifecycledTabSetup? by LifeCycleProperty()
        override fun initLayout(view: View) {
            sink?.initLayout(view)
        }
    }

    interface TabSelectionListener {
        fun onTabSelected(tabControlTab: TabLayout.Tab)
    }

    var tabSelectionListener: TabSelectionListener? = null

    /**
     * Creates the Tab on first request, so a title can be set before the tab strip has a tab at
     * that index.
     */
    fun tab(index: Int): Tab = tabs.getOrPut(index) { Tab() }

    private var tabs = mutableMapOf<Int, Tab>()
    private var tabContentFragments: List<Fragment>? = null
    var selectedTab: Int = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val layout = inflater.inflate(R.layout.fragment_stickytabs, container, false)

        tabSetup.initLayout(layout)

        return layout
    }

    override fun onResume() {
        // Runs on every resume and skips the work when there is no view. Titles are rebound here,
        // and their subscriptions are disposed with the view.
        view?.let { initTabControl(it) }
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.selectedTab?.let { selectedTab = it }
    }

    /**
     * Method that is responsible to set content and tabs of TabControl.
     */
    private fun initTabControl(view: View) {
        //update tab titles
        view.stickyTabs_tabControl.apply {
            (0..tabCount).forEach { i ->
                getTabAt(i)?.let { tabControlTab ->
                    tab(i).onTitle.subscribe { tabControlTab.text = it }.disposeOnDestroyView()
                } ?: return@apply
            }
        }

        //prepare tab selection listener
        view.stickyTabs_tabControl.clearOnTabSelectedListeners()
        // Clearing first keeps repeated resumes from stacking one listener per resume.
        view.stickyTabs_tabControl.addOnTabSelectedListener(tabSelectionChanged())

        //prepare tab content
        tabContentFragments?.let {
            // The pager is set up only after connectFragments has stored the content fragments.
            view.stickyTabs_tabContainer.apply {
                adapter = TabPagerAdapter(it, childFragmentManager)
                clearOnPageChangeListeners()
                // Makes a page swipe move the tab strip's selection to match.
                addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(view.stickyTabs_tabControl))
            }

            // Restores the saved or default index. An index with no tab is ignored.
            selectTabAtIndex(view, selectedTab)
        }
    }

    /**
     * Method that selects tab at specific index.
     */
    private fun selectTabAtIndex(view: View, index: Int) {
        //get tab
        val tabControlTab = view.stickyTabs_tabControl.getTabAt(index)
        //if there is no tab at index
        tabControlTab ?: return
        //select tab
        tabControlTab.select()
        //change content view
        view.stickyTabs_tabContainer.currentItem = index

        // Notifies even when the index equals selectedTab, unlike tabSelectionChanged, which
        // notifies only on a change.
        tabSelectionListener?.onTabSelected(tabControlTab)
    }

    /**
     * Method that sets custom text view.
     */
    private fun setCustomView(tabControlTab: TabLayout.Tab, textView: TextView) {
        //reset custom view
        tabControlTab.customView = null
        //set custom view
        tabControlTab.customView = textView
    }

    /**
     * Needs a view holding stickyTabs_tabControl. Each call appends one untitled tab per fragment
     * to any existing tabs. It must run before onResume, or initTabControl finds no content
     * fragments.
     */
    fun connectFragments(view: View, headerFragment: Fragment?, tabFragments: List<Fragment>) {

        // add header fragment
        headerFragment?.let {
            // The commit is asynchronous, so the header appears after the transaction runs.
            childFragmentManager
                    .beginTransaction()
                    .replace(R.id.stickyTabs_headerContainer, it)
                    .commit()
        }

        //add tabs
        tabFragments.forEach { _ ->
            //create new tab
            view.stickyTabs_tabControl?.let { it.addTab(it.newTab()) }
        }

        tabContentFragments = tabFragments
    }

    override fun onDestroyView() {
        // Saved before the view goes, so a recreated view restores this tab.
        viewModel.selectedTab = selectedTab
        super.onDestroyView()
    }

    /**
     * Method that listens to selection of tabs. It is in charge of changing content for selected tab.
     */
    private fun tabSelectionChanged(): TabLayout.OnTabSelectedListener {
        return object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(p0: TabLayout.Tab?) {

            }

            override fun onTabUnselected(p0: TabLayout.Tab?) {

            }

            override fun onTabSelected(p0: TabLayout.Tab?) {
                val tabControlTab = p0 ?: return

                // Compared before the overwrite below. Say selectedTab is 2 and selectTabAtIndex
                // selects tab 2: the flag is false, so only selectTabAtIndex notifies, and the
                // listener is called once.
                val hasTabSelectionChanged = selectedTab != tabControlTab.position

                selectedTab = tabControlTab.position
                // change content view
                view?.findViewById<ViewPager>(R.id.stickyTabs_tabContainer)?.currentItem = tabControlTab.position

                // notify if needed
                if (hasTabSelectionChanged)
                    tabSelectionListener?.onTabSelected(tabControlTab)
            }
        }
    }
}
