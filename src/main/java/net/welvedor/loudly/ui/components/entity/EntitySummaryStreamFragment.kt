/*
 * Shows a detail screen as one scrolling list: two fixed header cells (an entity summary view and
 * a MyTv uploads container) followed by song cells fed through the inherited stream sink.
 * setupStream wires that sink with binders that attach each header or song cell to the current
 * session, installs loading and empty state cells, and only then calls loadStream. The fragment
 * acts as delegate for the summary view and for song cells, turning their callbacks into stack
 * navigation, modals or refreshes. A retained ViewModel holds summary type, primary action,
 * background height and the refresh subject; onViewCreated reads them back and onDestroyView
 * writes them.
 */
package net.welvedor.loudly.ui.components.entity

import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.dravalor.android.js.extensions.topComponentsHeight
import com.dravalor.android.js.helpers.Navigator
import com.dravalor.android.js.mucoarena.entity.Comment
import com.dravalor.android.js.mucoarena.entity.Song
import com.dravalor.android.js.mucoarena.entity.SongInfo
import com.dravalor.android.js.mucoarena.session.Session
import com.dravalor.android.js.mucoclient.models.Hashtag
import com.dravalor.android.js.navigation.modalPresenter

import dagger.Lazy

import io.reactivex.Single
import io.reactivex.subjects.BehaviorSubject

import net.welvedor.interactions.toViolationEntity
import net.welvedor.loudly.R
import net.welvedor.loudly.analyticstracking.components.ContainerAction
import net.welvedor.loudly.analyticstracking.components.Container
import net.welvedor.loudly.analyticstracking.components.event
import net.welvedor.loudly.analyticstracking.eventTracker.Event
import net.welvedor.loudly.analyticstracking.ui.AnalyticsComponentAssociated
import net.welvedor.loudly.analyticstracking.ui.analyticsFindFirstContainer
import net.welvedor.loudly.analyticstracking.ui.analytics
import net.welvedor.loudly.services.analytics.tryAddChild
import net.welvedor.loudly.ui.components.RecyclerViewCellType
import net.welvedor.loudly.ui.components.crewCreation.model.showCrewCreationFragment
import net.welvedor.loudly.ui.components.login.sessionProvider
import net.welvedor.loudly.ui.components.report.ReportFormFragment
import net.welvedor.loudly.ui.components.report.ReportFormViewModel
import net.welvedor.loudly.ui.components.song.CommentSource
import net.welvedor.loudly.ui.components.song.FeaturedSongsFragment
import net.welvedor.loudly.ui.components.song.SongCell
import net.welvedor.loudly.ui.components.stream.CollectionViewSink
import net.welvedor.loudly.ui.components.stream.CollectionViewStateCellHandling
import net.welvedor.loudly.ui.components.stream.ElementCellPreparation
import net.welvedor.loudly.ui.components.stream.EmptyCellIndicator
import net.welvedor.loudly.ui.components.stream.FixedCellPreparation
import net.welvedor.loudly.ui.components.stream.LoadRequestReceiver
import net.welvedor.loudly.ui.components.stream.LoadingCellIndicator
import net.welvedor.loudly.ui.components.stream.StateCellInjector
import net.welvedor.loudly.ui.components.stream.StreamRecyclerViewFragment
import net.welvedor.loudly.ui.components.stream.injectCells
import net.welvedor.loudly.ui.components.user.showUserDetail
import net.welvedor.loudly.ui.extensions.LambdaFactory
import net.welvedor.loudly.ui.extensions.ViewModelPropertyDelegate
import net.welvedor.loudly.ui.extensions.alert
import net.welvedor.loudly.ui.helpers.LoudlyLinearLayout
import net.welvedor.loudly.ui.navigation.StackNavigatorFragment
import net.welvedor.loudly.ui.navigation.getStackNavigator
import net.welvedor.loudly.ui.navigation.showCommentList
import net.welvedor.loudly.ui.navigation.showMediaDetails
import net.welvedor.loudly.ui.navigation.create.CreateFragment
import net.welvedor.loudly.uploads.ui.mytv.MyTvContainer
import net.welvedor.loudly.uploads.viewmodel.WebUploadVideoViewModel

class EntitySummaryStreamFragment : StreamRecyclerViewFragment<Song>(), SongCell.Delegate, EntitySummaryView.Delegate, AnalyticsComponentAssociated {

    companion object {
        /**
         * Lets callers write EntitySummaryStreamFragment { ViewModel(...) }; the lambda is handed
         * to the factory behind the viewModel delegate, so it has to be set before viewModel is
         * first read.
         */
        operator fun invoke(init: () -> ViewModel): EntitySummaryStreamFragment = EntitySummaryStreamFragment().also {
            it.viewModelFactory.makeViewModel = init
        }
    }

    // vars for UI
    var summaryType: EntitySummaryView.SummaryType? = null
    /**
     * Default only; onViewCreated replaces it with the value kept in the ViewModel when that value
     * is non-null.
     */
    var primaryAction: EntitySummaryView.PrimaryAction = EntitySummaryView.PrimaryAction.TOGGLE_FOLLOW
    private val viewModelFactory = LambdaFactory<ViewModel>()
    private val viewModel: ViewModel by ViewModelPropertyDelegate(viewModelFactory, ViewModel::class.java)
    override fun getDefaultAnalyticsComponentName() = "Detail"

    /**
     * Built once, on first access, and only for a User summary shown with the EDIT action; it is
     * then attached under the first analytics container found. Because it is lazy, the result
     * stays fixed even if summaryType or primaryAction change later.
     */
    val notificationContainer: Container? by lazy {
        if (summaryType is EntitySummaryView.SummaryType.User && primaryAction == EntitySummaryView.PrimaryAction.EDIT) {
            Container("Notifications").also {
                this.analyticsFindFirstContainer()?.let { parent ->
                    parent.tryAddChild(it)
                }
            }
        } else null
    }
    /**
     * Null whenever notificationContainer is null, so onResume then tracks nothing.
     */
    private val notificationContainerAppearing: Event? by lazy { notificationContainer?.event(ContainerAction.APPEAR) }

    // counts the amount of cell types present before song cells in our list
    private val headerCellCount = 2

    override fun shouldEndRefreshing(): Boolean = false

    /**
     * Maps header positions to view types: index 1 is the MyTv container and any other index (here
     * only 0, given two header cells) is the summary view.
     */
    private class HeaderPreparation : FixedCellPreparation {
        override fun cellPositionAt(index: Int): Int =
            if (index == 1) RecyclerViewCellType.MY_TV_CONTAINER.getViewType()
            else RecyclerViewCellType.ENTITY_SUMMARY_VIEW.getViewType()
    }
    private class SongListPreparation : ElementCellPreparation {
        override fun cellPositionAt(index: Int): Int = RecyclerViewCellType.SONG_CELL.getViewType()
    }

    val backgroundImageHeight: Float
        get() = viewModel.backgroundImageHeight

    val crewMessagesSink = CollectionViewSink<Comment>()
    var navigator: Lazy<Navigator>? = null
    var uploadsViewModel: Lazy<WebUploadVideoViewModel>? = null

    /**
     * Looked up again on every access; when it is null, both cell binders in setupStream throw.
     */
    private val session: Session?
        get() = sessionProvider?.session

    /**
     * Cleared by requestRefresh.
     */
    var didSetupCrewMessageStreamOnce = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Restores the values saved by onDestroyView, so a recreated view keeps the summary type
        // and action chosen before.
        viewModel.summaryType?.let { summaryType = it }
        viewModel.primaryAction?.let { primaryAction = it }
        view.findViewById<LoudlyLinearLayout>(R.id.streamRecyclerView_root).fitsSystemWindows = false
        // Reports the absolute vertical offset rather than the per-event dy, so the delegate
        // always gets the current position, e.g. 480 after scrolling down 500 and back up 20.
        requireView().findViewById<RecyclerView>(R.id.streamRecyclerView_refreshStreamContainer).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                viewModel.scrollDelegate?.scrollYDidChange(recyclerView.computeVerticalScrollOffset())
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // Sends the appear event on every resume, not only the first.
        notificationContainerAppearing?.let { analytics?.track(it) }
    }

    override fun setupStream() {
        // Binds header cells; a missing session throws instead of leaving a cell half-configured.
        sink?.fixedElementsAppending = injectCells(HeaderPreparation(), { index, item ->
            session?.let { session ->
                if (item is EntitySummaryView) {
                    item.run {
                        delegate = this@EntitySummaryStreamFragment
                        lifecycleOwner = this@EntitySummaryStreamFragment
                        parentContainer = this@EntitySummaryStreamFragment.analyticsFindFirstContainer()
                        model = EntitySummaryView.Model(this@EntitySummaryStreamFragment, session, primaryAction, summaryType)
                        // Hands over the current refresh subject; endRefreshing later replaces it,
                        // so a view bound earlier keeps the old instance.
                        refresh = viewModel.refresh
                        tryTrackAppear()
                    }
                } else if (item is MyTvContainer) {
                    if (summaryType is EntitySummaryView.SummaryType.User) {
                        // A User summary without a user leaves the MyTv cell unbound.
                        val user = (summaryType as EntitySummaryView.SummaryType.User).user ?: return@injectCells
                        // Skips binding when the fragment has no view.
                        view ?: return@injectCells
                        // The upload count is read with blockingGet, which blocks the binding
                        // thread until the user's info emits its first value.
                        uploadsViewModel?.get()?.let { viewModel ->
                            item.bind(user.identifier, user.onInfo.firstElement().blockingGet().releasesInfo.uploadedVideosCount, this, viewModel, navigator)
                        }
                    } else {
                        // If summary type is not user and its a MyTvContainer then do not show UI
                        item.hideContainerUI()
                    }
                }
            } ?: throw RuntimeException("No valid session provided.")
        }, headerCellCount)

        // Binds song cells to the session and routes taps to interactionInLocation.
        sink?.cellElementAppending = injectCells(SongListPreparation(), { item, index, cell ->
            session?.let { session ->
                if (cell is SongCell) {
                    cell.run {
                        model = SongCell.Model(item, session)
                        delegate = this@EntitySummaryStreamFragment
                        // Subtracts the header cells to turn an adapter position into a song
                        // index: adapter position 5 becomes song 3.
                        handleInteraction = { location, song, pickedHashtag, songInfo ->
                            interactionInLocation(adapterPosition - headerCellCount, location, song, pickedHashtag, songInfo)
                        }
                    }
                }
            } ?: throw RuntimeException("No valid session provided.")
        })

        // Loading and empty state cells share the swipe-refresh control.
        sink?.cellLoadIndication = StateCellInjector(
            view?.findViewById<SwipeRefreshLayout>(R.id.streamRecyclerView_refreshControl),
            listOf<CollectionViewStateCellHandling>(LoadingCellIndicator(), EmptyCellIndicator(sink))
        )

        // Loads only after the sink has every binder, so the first cells are already configured.
        loadStream()
    }

    override fun onDestroyView() {
        // Saved before super so the values outlive this view and are restored in onViewCreated.
        viewModel.primaryAction = primaryAction
        viewModel.summaryType = summaryType
        super.onDestroyView()
    }

    private fun interactionInLocation(adapterPosition: Int, location: SongCell.InteractionLocation, song: Song, picked: Single<Hashtag>?, songInfo: SongInfo?) {
        when (location) {
            SongCell.InteractionLocation.PROFILE_IMAGE, SongCell.InteractionLocation.ARTIST_NAME -> showUserDetail(song.artist)
            SongCell.InteractionLocation.HASHTAG -> openFeaturedSongsFragment(picked)
            SongCell.InteractionLocation.PLAY_COUNT, SongCell.InteractionLocation.SONG_TITLE, SongCell.InteractionLocation.SONG_COVER -> {
                // Does nothing when the sink has no subscription yet.
                sink?.subscription?.let {
                    showMediaDetails(it, sink as? LoadRequestReceiver, adapterPosition)
                }
            }
            SongCell.InteractionLocation.COMMENT -> {
                // Opens comments only with user authentication; a song without a media name gets
                // an empty title.
                session?.source?.userAuthentication?.let { userAuth ->
                    showCommentList(
                        songInfo?.mediaInfo?.name ?: "",
                        session!!,
                        song.comments(userAuthentication = userAuth),
                        CommentSource.Media(song)
                    )
                }
            }
            SongCell.InteractionLocation.CREW_DETAILS -> openCrewDetailsFragment(songInfo)
            SongCell.InteractionLocation.REPORT_SONG -> {
                // Wraps the report form in its own stack navigator so it can navigate inside the
                // modal.
                modalPresenter?.let { modalPresenter ->
                    val fragment = StackNavigatorFragment()
                    fragment.rootFragment = reportSongFragment(
                        song,
                        songInfo?.mediaInfo?.type
                    )
                    modalPresenter.showModal(fragment)
                }
            }
            else -> {}
        }
    }

    /**
     * The hashtag arrives asynchronously: success pushes a featured-songs screen for it, failure
     * shows an alert, and the subscription is disposed with the view.
     */
    private fun openFeaturedSongsFragment(pickedHashtag: Single<Hashtag>?) {
        pickedHashtag?.subscribe({
            val fragment = FeaturedSongsFragment { FeaturedSongsFragment.ViewModel(it)}
            getStackNavigator()?.pushFragment(fragment)
        }, {
            context?.alert(it)?.show()
        })?.disposeOnDestroyView()
    }

    /**
     * The report targets the song identifier, with the violation entity derived from the media
     * type, which may be null.
     */
    private fun reportSongFragment(minimalSong: Song, mediaType: String?): ReportFormFragment =
        ReportFormFragment {
            ReportFormViewModel(
                sessionProvider?.session,
                ReportFormFragment.ReportType(minimalSong.identifier, mediaType.toViolationEntity())
            )
        }

    /**
     * Uses only the first linked crew and does nothing when there is no crew or identifier.
     */
    private fun openCrewDetailsFragment(songInfo: SongInfo?) =
        songInfo?.let { it ->
            it.linkedCrews?.firstOrNull()?.let { crew ->
                crew.identifier?.let { identifier -> showCrewDetail(identifier.toInt()) }
            }
        }

    /**
     * Scroll distance is min(scroll range, viewHeight) minus the current offset minus the top
     * components' height: range 3000, viewHeight 1200, offset 200 and top height 150 give a scroll
     * of 850 px.
     */
    override fun scrollToUploads(viewHeight: Int) {
        context?.let { context ->
            recyclerView?.let {
                it.smoothScrollBy(0, Math.min(it.computeVerticalScrollRange(), viewHeight) - it.computeVerticalScrollOffset() - context.topComponentsHeight())
            }
        }
    }

    override fun updateBackgroundImageHeight(height: Float) {
        viewModel.backgroundImageHeight = height
    }

    override fun openFragment(fragment: Fragment?) {
        fragment?.let { getStackNavigator()?.pushFragment(it) }
    }

    override fun showModal(fragment: Fragment?) {
        fragment ?: return
        modalPresenter?.let { modalPresenter ->
            val stackFragment = StackNavigatorFragment()
            stackFragment.rootFragment = fragment
            stackFragment.isToolbarVisible = false
            modalPresenter.showModal(stackFragment)
        }
    }

    override fun dismissModalFragment() {
        modalPresenter?.dismissModalFragment()
    }

    /**
     * Besides stopping the spinner, swaps in a new subject, because a BehaviorSubject replays its
     * last value to new subscribers and the old one would hand them the previous refresh signal.
     */
    override fun endRefreshing() {
        requireView().findViewById<SwipeRefreshLayout>(R.id.streamRecyclerView_refreshControl)?.isRefreshing = false
        viewModel.refresh = BehaviorSubject.create()
    }

    /**
     * Always clears the crew message flag, but emits a refresh only while the swipe control shows
     * its spinner.
     */
    override fun requestRefresh() {
        didSetupCrewMessageStreamOnce = false

        val needsRefresh = requireView().findViewById<SwipeRefreshLayout>(R.id.streamRecyclerView_refreshControl).isRefreshing
        if (needsRefresh) {
            viewModel.refresh.onNext(Unit)
        }
    }

    override fun requestDisplayCrewCreationFragment(entitySummaryView: EntitySummaryView) {
        showCrewCreationFragment()
    }

    override fun showUpload() {
        modalPresenter?.addModal(CreateFragment.newInstance())
    }

    /**
     * Unlike requestRefresh, emits and reloads the sink unconditionally.
     */
    override fun refreshSongs(source: SongCell) {
        viewModel.refresh.onNext(Unit)
        sink?.requestReload()
    }

    /**
     * Retained across view recreation; scrollDelegate is fixed at construction, while the other
     * fields are written by the fragment.
     */
    class ViewModel(val scrollDelegate: Delegate?) : androidx.lifecycle.ViewModel() {
        var backgroundImageHeight: Float = 0f
        var primaryAction: EntitySummaryView.PrimaryAction? = null
        var summaryType: EntitySummaryView.SummaryType? = null
        var refresh: BehaviorSubject<Unit> = BehaviorSubject.create()
    }

    /**
     * Receives the list's absolute vertical scroll offset on each scroll event.
     */
    interface Delegate {
        fun scrollYDidChange(scrollY: Int)
    }
}
