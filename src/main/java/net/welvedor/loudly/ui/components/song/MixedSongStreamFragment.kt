package net.welvedor.loudly.ui.components.song

import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import com.dravalor.android.js.helpers.Navigator
import com.dravalor.android.js.mucoarena.entity.MixedInPlaceholder
import com.dravalor.android.js.mucoarena.entity.MixedWithSongs
import com.dravalor.android.js.mucoarena.entity.Song
import com.dravalor.android.js.mucoarena.session.Session
import com.dravalor.android.js.mucoarena.stream.with
import com.dravalor.android.js.stream.base.BaseStream
import com.dravalor.android.js.stream.base.BaseSubscription
import com.dravalor.android.js.stream.collectingstream.CollectingSubscription
import com.dravalor.android.js.stream.collectingstream.operators.insertDynamically
import com.dravalor.android.js.stream.flowablestream.operators.take
import dagger.Lazy
import io.reactivex.Single
import javax.inject.Inject
import net.welvedor.loudly.analyticstracking.components.Container
import net.welvedor.loudly.analyticstracking.ui.analyticsComponent
import net.welvedor.loudly.di.Injectable
import net.welvedor.loudly.ui.components.RecyclerViewCellType
import net.welvedor.loudly.ui.components.crew.CrewReleaseContainer
import net.welvedor.loudly.ui.components.login.sessionProvider
import net.welvedor.loudly.ui.components.stream.CollectionViewSink
import net.welvedor.loudly.ui.components.stream.ElementCellPreparation
import net.welvedor.loudly.ui.components.stream.FixedCellPreparation
import net.welvedor.loudly.ui.components.stream.injectCells
import net.welvedor.loudly.ui.extensions.LambdaFactory
import net.welvedor.loudly.ui.extensions.ViewModelPropertyDelegate
import net.welvedor.loudly.ui.navigation.showMediaDetails
import net.welvedor.loudly.uploads.network.VideoListRepository
import net.welvedor.loudly.uploads.ui.following.FollowingVideosContainer
import net.welvedor.loudly.uploads.viewmodel.MediaListViewModel

/**
 * The [SongCell] is being at least configured by its parent-class [SongPresentingStreamFragment].
 * On top of that, a [CrewReleaseContainer] may get inserted in the middle of all those defined [SongCell]s.
 */
class MixedSongStreamFragment : SongPresentingStreamFragment<MixedWithSongs>(), Injectable {

    companion object {

        /**
         * The parent view model comes from init, while the child view model, which holds the crew
         * release streams, is always a fresh ViewModel.
         */
        operator fun invoke(init: () -> SongPresentingStreamFragment.ViewModel) = MixedSongStreamFragment()
                .also {
                    it.viewModelFactory.makeViewModel = init
                    it.childViewModelFactory.makeViewModel = { ViewModel() }
                }
    }

    @Inject
    lateinit var mediaListViewModel: MediaListViewModel

    @Inject
    lateinit var navigator: Lazy<Navigator>

    // Properties

    /**
     * This is a child-viewmodel that takes care of the already created [CrewReleaseContainer]s.
     * It pools the streams of all crew-releases-containers of this Fragment.
     */
    private val childViewModelFactory = LambdaFactory<ViewModel>()
    private val childViewModel by ViewModelPropertyDelegate(childViewModelFactory, ViewModel::class.java)

    /**
     * Defines where we should place our [CrewReleaseContainer]s.
     */
    override val cellPreparation: ElementCellPreparation = MixedSongListPreparation()

    // LifeCycle-Override

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        tryLoadCrewReleases()
    }

    // Private

    private fun tryLoadCrewReleases() {

        val session = sessionProvider?.session ?: return

        session.onCrewReleases?.subscribe({

            // The callback can arrive after the fragment is detached, when the child view model
            // should not be touched.
            if (!isAdded) return@subscribe

            // The crew releases already emitted by the session serve as every page, so the stream
            // at index 3 needs no further request. It is stored at 3 and advances nextPage, so the
            // first container built on demand asks for page 1.
            val pageAccess = { _: Int -> Single.just(it) }
            val stream = BaseStream.with(pageAccess).take(10)
            childViewModel.addStreamData(firstCrewReleaseListPosition, StreamData(stream))
        }, {})?.disposeOnDestroyView()
    }

    override fun configureCell(holder: RecyclerView.ViewHolder?, index: Int, element: MixedWithSongs?) {

        // We get to receive either CrewReleaseContainer, SongCell or any potential FixedCell.
        // In order to keep things clean, we split dealing with the different kinds of cells from here.
        if (holder is CrewReleaseContainer) configureReleaseContainer(holder, index)
        else super.configureCell(holder, index, element)
    }

    /**
     * This Fragment has CrewReleaseContainers vertically laid out with other SongCells.
     * However these CrewReleaseContainers follow different rules as to how their content gets loaded:
     * Their Streams live in a child-viewmodel and are created per index.
     */
    private fun configureReleaseContainer(holder: CrewReleaseContainer, index: Int) {

        // Containers are only configured while a session exists; reaching this without one is
        // treated as an error instead of showing an empty cell.
        val session = sessionProvider?.session ?: throw RuntimeException("No valid session provided.")

        // Any container at or past the first index reported empty is shown empty without creating
        // a stream, which also keeps it from consuming a page number.
        val isEmpty = childViewModel.firstEmptyPageIndex?.let { index >= it } == true
        holder.setIsEmpty(isEmpty)

        if (isEmpty) return

        val streamData = childViewModel.getOrCreateStreamData(index, session)

        holder.didSetupStreamOnce = streamData.didSetupOnce
        holder.sink = streamData.sink
        // When the bound stream turns out empty, this container and every later index are marked
        // empty through firstEmptyPageIndex.
        holder.emptyListener.listener = {
            holder.setIsEmpty(true)
            childViewModel.firstEmptyPageIndex = index
        }
        holder.stream = streamData.stream
        holder.model = CrewReleaseContainer.Model(session, this)
    }

    override fun adjust(stream: BaseStream<out MixedWithSongs, out BaseSubscription>): BaseStream<MixedWithSongs, CollectingSubscription<MixedWithSongs>>? {

        // Each window from start until end gets a placeholder at every position where
        // isInsertionPoint holds; the keys are the positions at which MixedInPlaceholder is
        // inserted into the collected stream.
        return super.adjust(stream)?.insertDynamically { start, end ->

            (start until end)
                    .filter { isInsertionPoint(it) }
                    .fold(mutableMapOf<Int, MixedWithSongs>()) { acc, insertionPoint ->
                        acc[insertionPoint] = MixedInPlaceholder
                        acc
                    }
        }
    }

    override fun requestRefresh() {
        super.requestRefresh()
        // Cached streams, the page counter and the empty cutoff are reset before the crew releases
        // are loaded again, so page numbering starts over at 0.
        childViewModel.clear()
        tryLoadCrewReleases()
        mediaListViewModel.reloadData(provideMediaKey())
    }

    override fun showMediaDetails(position: Int) {
        sink?.makeProceeding(position)?.let { showMediaDetails(it) }
    }

    override fun displayHeaderIfNeeded() {

        // The header is appended as a fixed element, and only FollowingVideosContainer holders get
        // bound and tracked.
        sink?.fixedElementsAppending = injectCells(HeaderListPreparation(), { _: Int, holder: RecyclerView.ViewHolder ->

            if (holder !is FollowingVideosContainer) return@injectCells

            (holder).bind(
                    provideMediaKey(),
                    provideFollowersCount(),
                    this,
                    mediaListViewModel,
                    navigator
            )
            holder.parentContainer = analyticsComponent as? Container
            holder.tryTrackAppear()
        }, 1)
    }

    /**
     * Fills the user identifier into the {userId} placeholder of the following list type; without
     * a user the key is an empty string.
     */
    private fun provideMediaKey() = sessionProvider?.session?.user?.let {
        VideoListRepository.MediaListType.FOLLOWING.type.replace("{userId}", it.identifier)
    } ?: ""

    /**
     * Blocks the calling thread until the user info yields its first element; with no session,
     * user or info the count is 0.
     */
    private fun provideFollowersCount() = sessionProvider?.session?.user
            ?.onInfo
            ?.firstElement()
            ?.blockingGet()
            ?.idolsCount ?: 0

    private class HeaderListPreparation : FixedCellPreparation {
        override fun cellPositionAt(index: Int): Int {
            return RecyclerViewCellType.FOLLOWING_VIDEOS_CONTAINER.getViewType()
        }
    }

    private class MixedSongListPreparation : ElementCellPreparation {

        /**
         * Positions matching the insertion pattern become crew release containers and all others
         * song cells, which keeps view types in line with the inserted placeholders.
         */
        override fun cellPositionAt(index: Int): Int {
            return when {
                matchesInsertionPattern(index) -> RecyclerViewCellType.CREW_RELEASE_CONTAINER.getViewType()
                else -> RecyclerViewCellType.SONG_CELL.getViewType()
            }
        }
    }

    /**
     * This is the ViewModel that holds and operates on its own streamData.
     * Basically this is like re-using the parent-fragment concept and applying it here again.
     */
    class ViewModel : androidx.lifecycle.ViewModel() {

        private var nextPage: Int = 0

        private val streamData = mutableMapOf<Int, StreamData>()

        var firstEmptyPageIndex: Int? = null
            set(value) {
                // The setter keeps the smallest index ever reported: a larger value is ignored
                // while one is set, so a later empty container can never move the cutoff further
                // down. Only null or a smaller index replaces it.
                field = if (value != null && field != null && value > field!!) {
                    field
                } else {
                    value
                }
            }

        /**
         * Returns the cached entry for an index once it exists; otherwise it consumes the next
         * page number, so pages are handed out in the order indices are first configured.
         */
        fun getOrCreateStreamData(index: Int, session: Session): StreamData {

            // Try returning existing streamdata at this position
            streamData[index]?.let { streamData ->
                // The stream added for the first insertion point is not marked as set up
                if (index != firstCrewReleaseListPosition) {
                    streamData.didSetupOnce = true
                }
                return streamData
            }

            // Create new streamData for this position
            return StreamData(
                    session.releasesOfFollowedCrews(nextPage).take(10)
            )
                    .also { newStreamData ->

                        nextPage++
                        streamData[index] = newStreamData
                    }
        }

        /**
         * Replaces any entry at the position and still advances nextPage, because this data takes
         * up one page.
         */
        fun addStreamData(position: Int, data: StreamData) {
            streamData[position] = data
            nextPage++
        }

        fun clear() {

            // The cutoff is set to null on purpose, since the setter accepts null as a reset.
            nextPage = 0
            firstEmptyPageIndex = null
            streamData.clear()
        }
    }

    /**
     * Stream, sink and setup state of a single [CrewReleaseContainer].
     */
    data class StreamData(
            val stream: BaseStream<Song, out BaseSubscription>,
            val sink: CollectionViewSink<Song> = CollectionViewSink(),
            var didSetupOnce: Boolean = false
    )
}

private const val firstCrewReleaseListPosition = 3
private const val insertionOffset = 3
private const val insertionStepSize = 5

// True at the first crew release position and every insertionStepSize positions after it
internal fun isInsertionPoint(position: Int): Boolean {
    if (position < firstCrewReleaseListPosition) {
        return false
    } else if (position == firstCrewReleaseListPosition) {
        return true
    } else {
        // Positions 3, 8, 13, 18 match: every fifth position from 3 onward. Anything below 3 never
        // matches.
        val continuousInsertions = (position - firstCrewReleaseListPosition)
        return continuousInsertions % insertionStepSize == 0
    }
}

// Like isInsertionPoint, but with the step widened by one to account for already inserted items
internal fun matchesInsertionPattern(position: Int): Boolean {
    if (position < firstCrewReleaseListPosition) {
        return false
    } else if (position == firstCrewReleaseListPosition) {
        return true
    } else {
        // With a step of 6, positions 3, 9, 15, 21 match, so each inserted row shifts the later
        // ones by one.
        val continuousInsertions = (position - firstCrewReleaseListPosition)
        return continuousInsertions % (insertionStepSize + 1) == 0
    }
}
