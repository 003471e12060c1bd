/*
 * Builds the crews home screen: a row of the user's own crews plus an add-crew cell, and three
 * embedded preview lists (followed crews, recommended crews, releases) that each have a "see all"
 * screen pushed onto the stack navigator. Each preview is a child fragment registered under a
 * string tag, so swipe-to-refresh and tab reselection can find and refresh them later. The preview
 * lists report height and visibility changes through the retained ViewModel, which forwards them
 * to whichever fragment is currently its sink. Every subscription made here is disposed when the
 * view is destroyed, and all view lookups assume the view still exists.
 */
package net.welvedor.loudly.ui.navigation

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.dravalor.android.js.extensions.setVisibility
import com.dravalor.android.js.mucoarena.entity.Crew
import com.dravalor.android.js.mucoarena.entity.Song
import com.dravalor.android.js.mucoarena.entity.UserInfo
import com.dravalor.android.js.mucoclient.client.services.CrewDisplayCriteria
import com.dravalor.android.js.navigation.StackNavigationItem
import com.dravalor.android.js.navigation.StackNavigationItemProvider
import com.dravalor.android.js.navigation.modalPresenter
import com.dravalor.android.js.stream.base.BaseStream
import com.dravalor.android.js.stream.base.BaseSubscription
import com.dravalor.android.js.stream.base.operators.reduceToList
import com.dravalor.android.js.stream.flowablestream.operators.take
import com.dravalor.android.js.utility.asOptional

import net.welvedor.loudly.R
import net.welvedor.loudly.analyticstracking.components.Container
import net.welvedor.loudly.analyticstracking.ui.AnalyticsComponentAssociated
import net.welvedor.loudly.analyticstracking.ui.analyticsEnsureParentTracking
import net.welvedor.loudly.analyticstracking.ui.analytics
import net.welvedor.loudly.ui.BaseFragment
import net.welvedor.loudly.ui.components.crew.CrewStreamFragment
import net.welvedor.loudly.ui.components.crewCreation.CrewCreationContainerFragment
import net.welvedor.loudly.ui.components.login.sessionProvider
import net.welvedor.loudly.ui.components.song.SongPresentingStreamFragment
import net.welvedor.loudly.ui.components.song.SongStreamFragment
import net.welvedor.loudly.ui.components.song.SquareSongStreamFragment
import net.welvedor.loudly.ui.components.stream.StreamRecyclerViewFragment
import net.welvedor.loudly.ui.components.user.showCrewDetail
import net.welvedor.loudly.ui.extensions.LambdaFactory
import net.welvedor.loudly.ui.extensions.LifeCycleProperty
import net.welvedor.loudly.ui.extensions.ViewModelPropertyDelegate
import net.welvedor.loudly.ui.extensions.loadImageWithPlaceholder
import net.welvedor.loudly.ui.extensions.replaceIfNeededLazy
import net.welvedor.loudly.ui.helpers.HexagonImageView
import net.welvedor.loudly.ui.navigation.main.TabSelectedDelegate

class CrewsFragment: BaseFragment(), StackNavigationItemProvider, CrewStreamFragment.Delegate, TabSelectedDelegate,
        AnalyticsComponentAssociated {

    companion object {
        /**
         * Stores the caller's lambda in viewModelFactory; the delegate below uses it only when it
         * has to create the ViewModel, so the lambda must be set before viewModel is first read.
         */
        operator fun invoke(init: () -> ViewModel): CrewsFragment {
            return CrewsFragment().apply { viewModelFactory.makeViewModel = init }
        }
    }

    /**
     * Tags under which the embedded child fragments are added; refreshStreams looks the children
     * up again by these same strings, so they must stay in step.
     */
    private val followTag = "follow"
    private val recommendedTag = "recommended"
    private val releasesTag = "releases"

    override fun getDefaultAnalyticsComponentName() = "Home"
    private val analyticsDefaultParent: Container? by lazy { Container("Crew") }

    /**
     * The fragment is set as the model's sink when the view model is created.
     */
    private val viewModelFactory = LambdaFactory<ViewModel>()
    private val viewModel: ViewModel by ViewModelPropertyDelegate(viewModelFactory, ViewModel::class.java) {
        it.sink = this
    }

    private val stackNavigationItem = StackNavigationItem()
    override fun getStackNavigationItem() = stackNavigationItem
    /**
     * Upper limit of crews the user may own, taken from UserInfo.maxCrews; it stays 0 until the
     * first user info arrives and decides in loadCrews whether an add-crew cell is added.
     */
    private var maxCrewSize = 0

    /**
     * Number of crews shown in each preview list; it caps the stream with take and also sets the
     * fixed cell count of the list.
     */
    private val crewsCount = 3

    /**
     * These three getters return null when there is no session provider or session, and the
     * embedded or pushed fragment then gets a null stream.
     */
    private fun getFollowedCrews(): BaseStream<Crew, BaseSubscription>? {
        return sessionProvider?.session?.followedCrews()
    }

    private fun getRecommendedCrews(): BaseStream<Crew, BaseSubscription>? {
        return sessionProvider?.session?.crewsToFollow(CrewDisplayCriteria.Fans)
    }

    private fun getReleases(): BaseStream<Song, BaseSubscription>? {
        return sessionProvider?.session?.releasesOfFollowedCrews(0)
    }

    /**
     * Lifecycle
     */

    override fun onResume() {
        // Parent tracking is ensured before super.onResume, and only when an analytics object is
        // available.
        analytics?.let { analytics ->
            analyticsEnsureParentTracking(analytics, analyticsDefaultParent)
        }
        super.onResume()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_crews, container, false)
    }

    /**
     * Order matters: the click, session and refresh listeners all look up views, and the child
     * lists must be embedded before a refresh can find them by tag.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initStackNavigationItem()
        addOnClickListeners()
        addSessionInfoSubscription()

        embedFollowList()
        embedRecommendedList()
        embedReleases()

        addOnRefreshListener()
    }

    private fun initStackNavigationItem() {
        stackNavigationItem.title.onNext(getString(R.string.crews_toolbarTitle).asOptional())
    }

    private fun addOnClickListeners() {
        requireView().findViewById<TextView>(R.id.crews_crewsYouFollowSeeAll).setOnClickListener {
            showFullFollowList()
        }
        requireView().findViewById<TextView>(R.id.crews_recommendedCrewsSeeAll).setOnClickListener {
            showFullRecommendedList()
        }
        requireView().findViewById<TextView>(R.id.crews_followedCrewReleasesSeeAll).setOnClickListener {
            showFullReleasesList()
        }
    }

    private fun addOnRefreshListener() {
        requireView().findViewById<SwipeRefreshLayout>(R.id.crews_swipeToRefresh).setOnRefreshListener {
            // The recommended container is made visible again because requestUpdateContainer may
            // have hidden it; the user's own crew row is then reloaded and every tagged child
            // stream refreshed.
            showContainer(CrewStreamFragment.Type.Recommended)
            refreshYourCrews()
            refreshStreams()
        }
        requireView().findViewById<SwipeRefreshLayout>(R.id.crews_swipeToRefresh).setProgressBackgroundColorSchemeResource(R.color.colorSurface)
        requireView().findViewById<SwipeRefreshLayout>(R.id.crews_swipeToRefresh).setColorSchemeResources(R.color.colorOnSurface)
    }

    private fun addSessionInfoSubscription() {
        // Every user info emission rebuilds the own-crews row through updateUI; nothing is
        // subscribed when there is no session or user.
        sessionProvider?.session?.user?.onInfo?.let {
            it.subscribe { userInfo ->
                updateUI(userInfo)
            }.let { disposable ->
                disposable.disposeOnDestroyView()
            }
        }
    }

    private fun refreshYourCrews() {
        // reduceToList gathers the whole crew stream into one list, so the row is rebuilt once per
        // refresh; on error the row keeps what it showed before.
        sessionProvider?.session?.userCrews()?.let { crewsList ->
            crewsList.reduceToList().let { crewStream ->
                crewStream.subscribe({ crews ->
                    loadCrews(crews)
                }, {
                    // Errors are ignored
                })
            }.let { disposable ->
                disposable.disposeOnDestroyView()
            }
        }
    }

    /**
     * Shows the container again; the streams are refreshed right after this.
     */
    private fun showContainer(type: CrewStreamFragment.Type) {
        viewContainers(type)?.let {
            it.root?.visibility = View.VISIBLE
        }
    }

    private fun refreshStreams() {
        // The safe cast turns a missing tag or a child of another type into null, which the
        // forEach then skips.
        listOf(recommendedTag, followTag, releasesTag).map {
            childFragmentManager.findFragmentByTag(it) as? StreamRecyclerViewFragment<*>
        }.forEach {
            it?.refresh()
        }
    }

    private fun embedFollowList() {
        val followFragmentProvider = {
            crewStreamFragment(CrewStreamFragment.Type.Followed).apply {
                stream = getFollowedCrews()?.take(crewsCount)
            }
        }
        // A provider lambda is passed rather than a fragment, so the capped stream is only built
        // when the lambda is actually invoked.
        childFragmentManager.replaceIfNeededLazy(R.id.crews_crewsYouFollowListContainer, followFragmentProvider, followTag)
    }

    private fun embedRecommendedList() {
        val recommendedFragmentProvider = {
            crewStreamFragment(CrewStreamFragment.Type.Recommended).apply {
                stream = getRecommendedCrews()?.take(crewsCount)
            }
        }
        childFragmentManager.replaceIfNeededLazy(R.id.crews_recommendedCrewsListContainer, recommendedFragmentProvider, recommendedTag)
    }

    private fun crewStreamFragment(type: CrewStreamFragment.Type): CrewStreamFragment {
        // Preview lists get a fixed height of crewsCount cells and use the ViewModel as delegate,
        // so their height and visibility callbacks reach this fragment through sink.
        return CrewStreamFragment.invoke { CrewStreamFragment.ViewModel(fixedHeight = true, fixedCellsCount = crewsCount, delegate = viewModel, type = type, shouldAdjustRecyclerViewHeight = true)
        }.apply {
            isNestedScrollingEnabled = false
        }
    }

    /**
     * Cap for the releases preview, separate from crewsCount.
     */
    private val streamsInDetailListCount = 10

    private fun embedReleases() {
        val songsFragmentProvider = {
            SquareSongStreamFragment.invoke {
                SquareSongStreamFragment.ViewModel(false)
            }.apply {
                stream = getReleases()?.take(streamsInDetailListCount)
            }
        }
        childFragmentManager.replaceIfNeededLazy(R.id.crews_followedCrewReleasesContainer, songsFragmentProvider, releasesTag)
    }

    private fun showFullFollowList() {
        // Unlike the previews, the pushed list gets the full followed-crews stream and does not
        // adjust its RecyclerView height.
        val crewsFragment = CrewStreamFragment.invoke { CrewStreamFragment.ViewModel(delegate = viewModel, toolbarTitle = getString(R.string.crews_you_follow), shouldAdjustRecyclerViewHeight = false) }.apply {
            stream = getFollowedCrews()
        }
        getStackNavigator()?.pushFragment(crewsFragment)
    }

    private fun showFullRecommendedList() {
        val crewsFragment = CrewStreamFragment.invoke { CrewStreamFragment.ViewModel(delegate = viewModel, toolbarTitle = getString(R.string.recommended_crews), shouldAdjustRecyclerViewHeight = false) }.apply {
            stream = getRecommendedCrews()
        }
        getStackNavigator()?.pushFragment(crewsFragment)
    }

    private fun showFullReleasesList() {
        val songsFragment = SongStreamFragment.invoke { SongPresentingStreamFragment.ViewModel(getString(R.string.crew_releases_headline)) }.apply {
            isReloadOnPullDownEnabled = true
            // The full releases list keeps the uncapped stream and allows pull-down reload.
            stream = getReleases()
        }
        getStackNavigator()?.pushFragment(songsFragment)
    }

    private fun updateUI(userInfo: UserInfo?) {
        // When user info or its crew list is null, nothing is rebuilt and maxCrewSize keeps its
        // previous value; a null maxCrews becomes 0.
        val crews = userInfo?.crews?.toMutableList()
        crews?.let {
            maxCrewSize = userInfo?.maxCrews ?: 0
            loadCrews(it)
        }
    }

    private fun loadCrews(crews: List<Crew>) {
        view?.let {
            // The loop below is inclusive, so cells 0..endIndex are built. Example: max 5 with 5
            // crews gives endIndex 4, which makes five crew cells and no add cell; max 5 with 3
            // crews gives endIndex 3, which makes three crew cells plus one add cell; max 0 with
            // no crews gives -1, clamped to 0, which makes one add cell.
            var endIndex = if (crews.size == maxCrewSize) maxCrewSize - 1 else crews.size // Reserve one space for the add crew button
            if (endIndex < 0) endIndex = 0
            // The row is cleared first so repeated user info or refresh results replace the cells
            // instead of appending to them.
            requireView().findViewById<LinearLayout>(R.id.crews_yourCrewsContainer).removeAllViewsInLayout()
            for (i in 0..endIndex) {
                val inflatedLayout = createItemLayout(it.context, i, crews)
                requireView().findViewById<LinearLayout>(R.id.crews_yourCrewsContainer).addView(inflatedLayout)
            }
        }
    }

    private fun createItemLayout(context: Context, index: Int, crews: List<Crew>): View {
        val inflater = LayoutInflater.from(context)
        val inflatedLayout = inflater.inflate(R.layout.crew_cell, requireView().findViewById<LinearLayout>(R.id.crews_yourCrewsContainer), false)
        // Indices past the end of the list become the add-crew cell, which keeps its add icon
        // visible and opens crew creation on click.
        if (index < crews.size) {
            val crewAtIndex = crews[index]
            inflatedLayout.findViewById<HexagonImageView>(R.id.crewCell_image)?.setOnClickListener {
                showCrewDetail(crewAtIndex)
            }
            inflatedLayout.findViewById<ImageView>(R.id.crewCell_addCrew).visibility = View.GONE
            updateUI(crewAtIndex, inflatedLayout)
        } else {
            inflatedLayout.findViewById<HexagonImageView>(R.id.crewCell_image).setOnClickListener {
                openCrewCreationFragment()
            }
        }
        return inflatedLayout
    }

    private fun openCrewCreationFragment() {
        // Crew creation is shown modally inside its own stack navigator with a hidden toolbar;
        // nothing happens when no modal presenter is available.
        modalPresenter?.run {
            val childNavigator = StackNavigatorFragment().apply {
                rootFragment = CrewCreationContainerFragment()
                isToolbarVisible = false
            }
            showModal(childNavigator)
        }
    }

    private fun updateUI(crew: Crew, inflatedLayout: View) {
        // Each crew cell holds its own info subscription until the view is destroyed, and every
        // emission updates the image, name and activity marker of that cell.
        crew.onInfo.subscribe { crewInfo ->
            inflatedLayout.findViewById<HexagonImageView>(R.id.crewCell_image).context.loadImageWithPlaceholder(crewInfo.profileImagePath, R.drawable.crew_logo_default, inflatedLayout.findViewById<HexagonImageView>(R.id.crewCell_image))
            inflatedLayout.findViewById<TextView>(R.id.crewCell_name).text = crewInfo.name
            // A null activity flag counts as no new activity, so both the border and the bubble
            // show the inactive state.
            val hasNewActivity = crewInfo.hasActivity ?: false
            setHasActivity(inflatedLayout.findViewById<HexagonImageView>(R.id.crewCell_image), hasNewActivity)
            inflatedLayout.findViewById<TextView>(R.id.crewCell_newActivityBubble).setVisibility(hasNewActivity)
        }.let { disposable ->
            disposable.disposeOnDestroyView()
        }
    }

    private fun setHasActivity(imageView: HexagonImageView, hasActivity: Boolean) {
        // The image border colour shows whether the crew has new activity.
        imageView.setBorderColour(if (hasActivity) R.color.js_creative_02 else R.color.colorOnPrimary)
    }

    /**
     * CrewStreamFragment.Delegate
     */

    override fun requestChangeViewHeight(height: Int, type: CrewStreamFragment.Type?) {
        // The change is posted so it runs on the list container's next message-queue pass; both
        // the layout height and the minimum height are set to the requested value.
        viewContainers(type)?.let { containers ->
            containers.listContainer?.post {
                containers.listContainer?.let { listView ->
                    listView.layoutParams.height = height
                    listView.minimumHeight = height
                }
            }
        }
    }

    /**
     * The root is shown or hidden for the given type; a null or unknown type changes no container
     * but still ends the refresh spinner.
     */
    override fun requestUpdateContainer(type: CrewStreamFragment.Type?, isVisible: Boolean) {
        viewContainers(type)?.let { listViews ->
            listViews.root?.setVisibility(isVisible)
        }
        // The followed-crew releases section is shown or hidden together with the followed crews
        // list.
        if (type == CrewStreamFragment.Type.Followed) {
            view?.findViewById<ConstraintLayout>(R.id.crews_followedCrewReleases)?.setVisibility(isVisible)
        }
        // Any container update stops the swipe-refresh spinner started by addOnRefreshListener.
        view?.findViewById<SwipeRefreshLayout>(R.id.crews_swipeToRefresh)?.isRefreshing = false
    }

    /**
     * Returns null when the view is gone or the type is null or not handled; for Recommended the
     * same FrameLayout serves as both root and list container.
     */
    private fun viewContainers(type: CrewStreamFragment.Type?): StreamTypeViewContainers? {
        return view?.let {
            when (type) {
                CrewStreamFragment.Type.Followed -> {
                    StreamTypeViewContainers(it.findViewById<ConstraintLayout>(R.id.crews_crewsYouFollow),
                            it.findViewById<FrameLayout>(R.id.crews_crewsYouFollowListContainer))
                }
                CrewStreamFragment.Type.Recommended -> {
                    StreamTypeViewContainers(it.findViewById<FrameLayout>(R.id.crews_recommendedCrewsListContainer),
                            it.findViewById<FrameLayout>(R.id.crews_recommendedCrewsListContainer))
                }
                else -> null
            }
        }
    }

    /**
     * TabSelectedDelegate
     */

    override fun handleTabSelection() {
        // Returns early when the scroll root cannot be found.
        requireView().findViewById<NestedScrollView?>(R.id.crews_root) ?: return
        // Reselecting the tab at the top refreshes the child lists; otherwise it calls fling(0)
        // and scrolls smoothly to the top, so a later reselection refreshes.
        if (requireView().findViewById<NestedScrollView>(R.id.crews_root).scrollY == 0) {
            refreshStreams()
        } else {
            requireView().findViewById<NestedScrollView>(R.id.crews_root).fling(0)
            requireView().findViewById<NestedScrollView>(R.id.crews_root).smoothScrollTo(0, 0)
        }
    }

    /**
     * Tells the tab host that this fragment handles reselection itself through handleTabSelection.
     */
    override val shouldHandleTabSelection = true

    /**
     * Helpers
     */

    private class StreamTypeViewContainers(val root: View, val listContainer: View)

    /**
     * Sink
     */

    class ViewModel: androidx.lifecycle.ViewModel(), CrewStreamFragment.Delegate {

        /**
         * The fragment reference is held through LifeCycleProperty; while it is null, the
         * forwarding methods below do nothing.
         */
        var sink: CrewsFragment? by LifeCycleProperty()

        /**
         * Both delegate methods only pass the call on to the current sink with the same arguments.
         */
        override fun requestChangeViewHeight(height: Int, type: CrewStreamFragment.Type?) {
            sink?.requestChangeViewHeight(height, type)
        }

        override fun requestUpdateContainer(type: CrewStreamFragment.Type?, isVisible: Boolean) {
            sink?.requestUpdateContainer(type, isVisible)
        }
    }
}
