/*
 * Shows a stream of songs as link cells and lets the user link the tapped song to the crews of the
 * session user. A tap on a cell's link location stores the song in the nested ViewModel and opens
 * a single-choice dialog of the user's crews, with the linked crew preselected. The returned
 * selection list is compared with the song's linked crews and turned into add or remove calls on
 * the session. The ViewModel keeps the user info and song info current through subscriptions that
 * are replaced whenever the session or selected song changes. The session must be set before cells
 * are bound.
 */
package net.welvedor.loudly.ui.components.song

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.dravalor.android.js.mucoarena.entity.Crew
import com.dravalor.android.js.mucoarena.entity.Song
import com.dravalor.android.js.mucoarena.entity.SongInfo
import com.dravalor.android.js.mucoarena.entity.UserInfo
import com.dravalor.android.js.mucoarena.session.Session
import com.dravalor.android.js.navigation.StackNavigationItem
import com.dravalor.android.js.navigation.StackNavigationItemProvider
import com.dravalor.android.js.utility.asOptional
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo
import net.welvedor.loudly.R
import net.welvedor.loudly.analyticstracking.components.Interaction
import net.welvedor.loudly.analyticstracking.ui.AnalyticsComponentAssociated
import net.welvedor.loudly.analyticstracking.ui.analyticsFindFirstContainer
import net.welvedor.loudly.ui.components.RecyclerViewCellType
import net.welvedor.loudly.ui.components.stream.ElementCellPreparation
import net.welvedor.loudly.ui.components.stream.EmptyCellIndicator
import net.welvedor.loudly.ui.components.stream.EmptyStateCell
import net.welvedor.loudly.ui.components.stream.LoadingCellIndicator
import net.welvedor.loudly.ui.components.stream.StateCellInjector
import net.welvedor.loudly.ui.components.stream.StreamRecyclerViewFragment
import net.welvedor.loudly.ui.components.stream.ViewInflatedCallback
import net.welvedor.loudly.ui.components.stream.injectCells
import net.welvedor.loudly.ui.extensions.LambdaFactory
import net.welvedor.loudly.ui.extensions.MMJOpeningSource
import net.welvedor.loudly.ui.extensions.ViewModelPropertyDelegate
import net.welvedor.loudly.ui.extensions.openMMJWithTracking
import net.welvedor.loudly.ui.extensions.showError
import net.welvedor.loudly.ui.extensions.singleChoiceDialog
import net.welvedor.loudly.ui.extensions.withProgressDisplay

class SongLinkStreamFragment : StreamRecyclerViewFragment<Song>(), StackNavigationItemProvider, ViewInflatedCallback, AnalyticsComponentAssociated {

    override fun getDefaultAnalyticsComponentName() = "LinkTracksList"

    /**
     * Created on first use, which is the first tap on the empty view's button, and attached as a
     * child of the first analytics container found.
     */
    private val createTrackInteraction: Interaction? by lazy {
        Interaction("createTrack")?.also { analyticsFindFirstContainer()?.addChild(it) }
    }

    class ViewModel : androidx.lifecycle.ViewModel() {

        /**
         * Setting a new session disposes the previous user-info subscription first, so only one
         * stream writes sessionUserInfo; sessionUserInfo keeps its last value until the new stream
         * emits.
         */
        var session: Session? = null
            set(value) {
                field = value

                userInfoDisposable?.dispose()

                userInfoDisposable = session
                    ?.let { it.user }
                    ?.let { it.onInfo }
                    ?.let { it.subscribe { info -> sessionUserInfo = info } }
            }

        var sessionUserInfo: UserInfo? = null

        private var userInfoDisposable: Disposable? = null

        var crew: Crew? = null

        var songInfo: SongInfo? = null
            private set

        private var artistInfo: UserInfo? = null

        /**
         * Changing the song clears the old song's subscriptions and resets songInfo, so info from
         * the previous song is never used for preselection or linking.
         */
        var selectedSong: Song? = null
            set(value) {

                field = value

                // clear() keeps the composite usable for the new subscriptions
                selectedSongDisposable.clear()
                songInfo = null

                selectedSong?.also {
                    it.onInfo
                        ?.let { obs -> obs.subscribe { info -> songInfo = info } }
                        ?.addTo(selectedSongDisposable)
                }

                selectedSong?.also {
                    it.artist?.also { user ->
                        user.onInfo?.let { obs -> obs.subscribe { info -> artistInfo = info } }?.addTo(selectedSongDisposable)
                    }
                }
            }

        /**
         * Cleared rather than disposed on each song change; disposed only in onCleared.
         */
        private var selectedSongDisposable = CompositeDisposable()

        override fun onCleared() {
            userInfoDisposable?.dispose()
            selectedSongDisposable.dispose()
        }
    }

    /**
     * Its makeViewModel lambda is filled in by the companion invoke and used by the delegate below
     * when the ViewModel is first created.
     */
    private var viewModelFactory = LambdaFactory<ViewModel>()

    val viewModel: ViewModel by ViewModelPropertyDelegate(viewModelFactory, ViewModel::class.java)

    /**
     * One instance is kept so the title pushed in onViewCreated reaches the same item the
     * navigation reads.
     */
    private val stackNavigationItem: StackNavigationItem = StackNavigationItem()


    override fun getStackNavigationItem() = stackNavigationItem

    // cell interactions

    fun interactionInLocation(location: SongLinkCell.InteractionLocation, song: Song) = when(location) {
        SongLinkCell.InteractionLocation.LINK_SONG -> {

            viewModel.selectedSong = song

            // Disposables the updater creates are added to the bag that is released when the view
            // is destroyed.
            val updater = SongCrewUpdater(context) { addToOnDestroyViewBag(it) }

            // The preselection reads songInfo just after the setter reset it, so it only reflects
            // info delivered during that assignment.
            context?.also { ctx ->
                ctx.singleChoiceDialog(
                    updater.crewItems(ctx, viewModel.sessionUserInfo),
                    action = ::linkSong,
                    preSelectedItem = updater.findLinkedCrew(viewModel.songInfo, viewModel.sessionUserInfo)
                ).show()
            }

            Unit
        }

        else -> Unit
    }

    // crew assign

    private fun linkSong(selection: List<Boolean>) {

        // The selection is read index-for-index against this list. For example, with crews [A, B]
        // and selection [true, false], A is linked if not yet linked and B is unlinked if linked.
        // With no user info the list is empty.
        val crews = viewModel.sessionUserInfo?.crews ?: listOf()

        viewModel.selectedSong?.also {
            val song = it

            selection.forEachIndexed { index, selected ->
                if (selected) {
                    linkSongIfNecessary(crews[index], song)
                } else {
                    unlinkSongIfNecessary(crews[index], song)
                }
            }
        }
    }

    private fun linkSongIfNecessary(crew: Crew, song: Song) {

        // Returns early when the crew's identifier is already among the linked crews. Otherwise,
        // including when songInfo is null, the song is added.
        viewModel.songInfo?.linkedCrews?.forEach {
            if (it.identifier == crew.identifier) {
                return
            }
        }

        addSongToCrew(crew, song)
    }

    private fun unlinkSongIfNecessary(crew: Crew, song: Song) {

        // Each linked crew with a matching identifier triggers one remove call. Nothing happens
        // when songInfo is null.
        viewModel.songInfo?.linkedCrews?.forEach {
            if (it.identifier == crew.identifier) {
                removeSongFromCrew(crew, song)
            }
        }
    }

    fun removeSongFromCrew(crew: Crew, song: Song) {

        // Does nothing without a session. On error the shown message offers a retry that calls
        // this method again with the same crew and song. The subscription is tied to the view's
        // lifetime.
        viewModel.session?.removeSongFromCrew(crew, song)
            ?.withProgressDisplay(context)
            ?.subscribe({ }) { error ->
                context?.also { ctx -> ctx.showError(error) { removeSongFromCrew(crew, song) } }
            }?.disposeOnDestroyView()
    }

    fun addSongToCrew(crew: Crew, song: Song) {

        viewModel.session?.addSongToCrew(crew, song)
            ?.withProgressDisplay(context)
            ?.subscribe({ }) { error ->
                context?.also { ctx -> ctx.showError(error) { addSongToCrew(crew, song) } }
            }?.disposeOnDestroyView()
    }

    // stream

    private class SongListPreparation : ElementCellPreparation {
        /**
         * Every index maps to the same link-song view type, so the list is uniform.
         */
        override fun cellPositionAt(index: Int) =
            RecyclerViewCellType.LINK_SONG_CELL.getViewType()
    }

    // setup

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        stackNavigationItem.title.onNext(getString(R.string.linkSongs_toolbarTitle).asOptional())
    }

    override fun setupStream() {

        sink?.also {

            it.cellElementAppending = injectCells(SongListPreparation(), { songObj, _, cell ->
                when (cell) {
                    is SongLinkCell -> {

                        // Throws when the ViewModel has no session, so the session must be set
                        // before the stream binds cells.
                        val session = viewModel.session ?: throw RuntimeException("No valid session provided.")

                        cell.model = SongLinkCell.Model(
                            song = songObj,
                            session = session
                        )

                        // Cell taps are routed back to interactionInLocation with the cell's song.
                        cell.handleInteraction = { location, song ->
                            interactionInLocation(location, song)
                        }
                    }

                    else -> Unit
                }
            })

            // Requires the view to exist. The cast throws if the sink is not an
            // EmptyStateCell.Delegate. Passing this makes onViewInflated receive the inflated
            // default layout.
            it.cellLoadIndication = StateCellInjector(view!!.findViewById<SwipeRefreshLayout>(R.id.streamRecyclerView_refreshControl), listOf(
                LoadingCellIndicator(),
                EmptyCellIndicator(
                    it as EmptyStateCell.Delegate,
                    this,
                    R.layout.fragment_link_songs_default_view,
                    null,
                    false
                )
            ))
        }

        // Called after the appending and indicators are assigned, so the first loaded cells use
        // them.
        loadStream()
    }

    // EmptyCell

    override fun onViewInflated(view: View) {

        // The button sits in the inflated empty-state view, while the root hidden below is looked
        // up in the fragment's own view.
        view.findViewById<TextView>(R.id.songLinkDefaultView_openMMJ)
            ?.setOnClickListener {
                openMMJWithTracking(MMJOpeningSource.Link, createTrackInteraction)
            }

        this.view?.findViewById<ConstraintLayout>(R.id.linkSongs_root)?.visibility = View.GONE
    }

    companion object {
        /**
         * Allows SongLinkStreamFragment { ... } construction. The lambda is stored before
         * viewModel is first read, so the delegate can create the ViewModel from it.
         */
        operator fun invoke(makeViewModel: () -> ViewModel) : SongLinkStreamFragment =
            SongLinkStreamFragment().apply {
                viewModelFactory.makeViewModel = makeViewModel
            }
    }
}
