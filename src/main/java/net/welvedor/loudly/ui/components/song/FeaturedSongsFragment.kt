/*
 * Shows the songs for one hashtag as a sticky-tab screen: a summary header with the hashtag
 * description sits above two song lists, one sorted by last7 and one by latest. A companion
 * factory hands over a lambda that creates the ViewModel holding the hashtag. The first viewModel
 * access consumes that lambda and makes this fragment the sink of the tab mediator. onCreateView
 * installs the tabs fragment, names the tabs and gives each list its stream.
 */
package net.welvedor.loudly.ui.components.song

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.ViewModelProviders

import com.dravalor.android.js.mucoclient.client.services.SongListSortType
import com.dravalor.android.js.mucoclient.models.Hashtag
import com.dravalor.android.js.navigation.StackNavigationItem
import com.dravalor.android.js.navigation.StackNavigationItemProvider
import com.dravalor.android.js.utility.asOptional

import net.welvedor.loudly.R
import net.welvedor.loudly.services.Services
import net.welvedor.loudly.ui.BaseFragment
import net.welvedor.loudly.ui.components.StickyTabsFragment
import net.welvedor.loudly.ui.extensions.ConstantFactory
import net.welvedor.loudly.ui.extensions.replaceIfNeeded

class FeaturedSongsFragment : BaseFragment(),
    StickyTabsFragment.LifecycledTabSetup,
    StackNavigationItemProvider
{

    private val stackNavigationItem = StackNavigationItem()


    override fun getStackNavigationItem() = stackNavigationItem

    class ViewModel(val hashtag: Hashtag) : androidx.lifecycle.ViewModel() {
        val tabSetup = StickyTabsFragment.TabSetupMediator()
    }

    private var modelCreate: (() -> ViewModel)? = null
    // modelCreate is cleared after the first lookup, so the lambda runs only once. After a
    // recreation it is null, and the provider has to return the ViewModel already stored for this
    // fragment.
    internal val viewModel by lazy {
        modelCreate?.invoke().let { model ->
            ViewModelProviders
                .of(this, ConstantFactory(model))
                .get(ViewModel::class.java)
                .also { vm ->
                    modelCreate = null
                    vm.tabSetup.sink = this
                }
        }
    }

    override fun initLayout(view: View) {
        stackNavigationItem.backButtonVisibility.onNext(true.asOptional())
        tabsFragment.connectFragments(
            view, featuredListSummaryFragment, listOf(
                hotThisWeekListFragment,
                latestListFragment
            )
        )
    }

    private fun updateUI(hashtag: Hashtag?) {
        stackNavigationItem.title.onNext((hashtag?.name ?: "").asOptional())
        // A '#' in the name is percent-encoded before the query, so "#summer" becomes "%23summer".
        // A null hashtag queries with an empty string.
        hotThisWeekListFragment.stream = Services.shared.arena
            .songsOfHashtag(
                hashtag?.name?.replace("#", "%23") ?: "",
                SongListSortType.last7
            )

        latestListFragment.stream = Services.shared.arena
            .songsOfHashtag(
                hashtag?.name?.replace("#", "%23") ?: "",
                SongListSortType.latest
            )
    }

    fun updateUI() {
        // Tab indexes follow the list order given to connectFragments: 0 is hot this week and 1 is
        // latest.
        tabsFragment.tab(0).title = resources.getString(R.string.featuredSongs_tabHotThisWeek)
        tabsFragment.tab(1).title = resources.getString(R.string.featuredSongs_tabLatest)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_featured_songs, container, false)

        childFragmentManager.replaceIfNeeded(R.id.featuredSongs, tabsFragment)

        updateUI()
        updateUI(viewModel.hashtag)

        return view
    }

    // Created together with the fragment, but the lambda reads viewModel only when it is invoked.
    private val tabsFragment: StickyTabsFragment = StickyTabsFragment.invoke {
        StickyTabsFragment.ViewModel(viewModel.tabSetup)
    }

    private val featuredListSummaryFragment: FeaturedSongsSummaryFragment by lazy {
        FeaturedSongsSummaryFragment.invoke { FeaturedSongsSummaryFragment.ViewModel(viewModel.hashtag.description) }
    }

    private val hotThisWeekListFragment = songStreamFragment()

    private val latestListFragment = songStreamFragment()

    // Each call makes a separate list fragment; its stream is set later by updateUI(hashtag).
    private fun songStreamFragment(): SongStreamFragment =
        SongStreamFragment.invoke {
            SongPresentingStreamFragment.ViewModel(
                null,
                R.string.hashtagList_defaultText
            )
        }

    companion object {

        operator fun invoke(modelCreate: () -> ViewModel) =
            FeaturedSongsFragment().also {
                it.modelCreate = modelCreate
            }
    }
}
