/*
 * Base fragment for streams of songs: it binds each song cell to a model built from the current
 * session and turns taps on parts of a cell into navigation to a user, hashtag songs, media
 * details, comments, crew details or a report form. setupStream installs the cell appender and the
 * loading and empty indicators on the sink, then starts loading. configureCell attaches a handler
 * to each bound cell that maps the adapter position to an element index before
 * interactionInLocation dispatches on the tapped location. Subclasses supply cellPreparation and
 * showMediaDetails. The view model supplies the title, header resource and header flag.
 */
package net.welvedor.loudly.ui.components.song

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.dravalor.android.js.mucoarena.entity.Song
import com.dravalor.android.js.mucoarena.entity.SongInfo
import com.dravalor.android.js.mucoarena.session.Session
import com.dravalor.android.js.mucoclient.models.Hashtag
import com.dravalor.android.js.navigation.StackNavigationItem
import com.dravalor.android.js.navigation.StackNavigationItemProvider
import com.dravalor.android.js.navigation.modalPresenter
import com.dravalor.android.js.utility.asOptional

import io.reactivex.Single

import net.welvedor.interactions.toViolationEntity
import net.welvedor.loudly.R
import net.welvedor.loudly.ui.components.login.sessionProvider
import net.welvedor.loudly.ui.components.report.ReportFormFragment
import net.welvedor.loudly.ui.components.report.ReportFormViewModel
import net.welvedor.loudly.ui.components.song.SongCell.InteractionLocation
import net.welvedor.loudly.ui.components.stream.ElementCellPreparation
import net.welvedor.loudly.ui.components.stream.EmptyCellIndicator
import net.welvedor.loudly.ui.components.stream.EmptyStateCell
import net.welvedor.loudly.ui.components.stream.LoadingCellIndicator
import net.welvedor.loudly.ui.components.stream.StateCellInjector
import net.welvedor.loudly.ui.components.stream.StreamRecyclerViewFragment
import net.welvedor.loudly.ui.components.stream.injectCells
import net.welvedor.loudly.ui.components.user.showFeaturedSongsForHashtag
import net.welvedor.loudly.ui.components.user.showUserDetail
import net.welvedor.loudly.ui.extensions.alert
import net.welvedor.loudly.ui.extensions.LambdaFactory
import net.welvedor.loudly.ui.extensions.ViewModelPropertyDelegate
import net.welvedor.loudly.ui.navigation.RecorderNavigator
import net.welvedor.loudly.ui.navigation.showCommentList
import net.welvedor.loudly.ui.navigation.StackNavigatorFragment

abstract class SongPresentingStreamFragment<E> : StreamRecyclerViewFragment<E>(), SongCell.Delegate, StackNavigationItemProvider {

    /**
     * Every field is nullable with a default. displayHeader must agree with whether a header row
     * really sits at adapter position 0, because configureCell's index mapping depends on it.
     */
    class ViewModel(
        val title: String? = null,
        val headerResource: Int? = null,
        val displayHeader: Boolean? = null,
        val session: Session? = null
    ) : androidx.lifecycle.ViewModel()

    /**
     * Must be filled before viewModel is first read, as SongStreamFragment's invoke does, since
     * the delegate builds the ViewModel through this factory.
     */
    protected val viewModelFactory = LambdaFactory<ViewModel>()
    protected val viewModel by ViewModelPropertyDelegate<SongPresentingStreamFragment.ViewModel>(viewModelFactory, ViewModel::class.java)

    /**
     * Lazy, so the navigator is only created when the first permission result arrives.
     */
    private val recorderNavigator = lazy { RecorderNavigator(this) }

    private val stackNavigationItem: StackNavigationItem = StackNavigationItem()

    override fun getStackNavigationItem() = stackNavigationItem

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A null title is pushed as an empty optional into the navigation item's title stream.
        stackNavigationItem.title.onNext(viewModel.title.asOptional())
    }

    protected abstract val cellPreparation: ElementCellPreparation

    override fun setupStream() {
        displayHeaderIfNeeded()
        // Order matters: the header hook runs first, then cell appending and load indication are
        // set, and loadStream runs last so loading starts with both installed.
        sink?.cellElementAppending = injectCells(cellPreparation, { element: E?, index: Int, holder: RecyclerView.ViewHolder? -> configureCell(holder, index, element) })
        sink?.cellLoadIndication = StateCellInjector(
            view?.findViewById<SwipeRefreshLayout>(R.id.streamRecyclerView_refreshControl),
            listOf(
                LoadingCellIndicator(),
                EmptyCellIndicator(sink as EmptyStateCell.Delegate?, headerResource = viewModel.headerResource)
            )
        )

        loadStream()
    }

    protected abstract fun showMediaDetails(position: Int)

    protected open fun configureCell(holder: RecyclerView.ViewHolder?, index: Int, element: E?) {
        val songCell = holder as? SongCell ?: return

        // Binding requires a session and throws without one. An element that is not a Song gives
        // the model a null song.
        songCell.model = SongCell.Model(element as? Song, sessionProvider?.session ?: throw RuntimeException("No valid session provided."))
        songCell.delegate = this
        // adapterPosition is read when the tap happens, not at bind time. For example, with
        // displayHeader true a tap on adapter position 3 is passed on as index 2.
        songCell.handleInteraction = { location, song, pickedHashtag, descriptor ->
            // A displayed header occupies the first adapter position
            interactionInLocation(holder.adapterPosition - (if (viewModel.displayHeader == true) 1 else 0), location, song, pickedHashtag, descriptor)
        }
    }

    private fun interactionInLocation(adapterPosition: Int, interactionLocation: SongCell.InteractionLocation, song: Song, pickedHashtag: Single<Hashtag>?, descriptor: SongInfo?) {
        when (interactionLocation) {
            InteractionLocation.PROFILE_IMAGE,
            InteractionLocation.ARTIST_NAME -> {
                this.showUserDetail(song.artist)
            }
            InteractionLocation.HASHTAG -> {
                this.showFeaturedSongsFragment(pickedHashtag)
            }
            InteractionLocation.SONG_TITLE,
            InteractionLocation.PLAY_COUNT,
            InteractionLocation.SONG_COVER -> {
                this.showMediaDetails(adapterPosition)
            }
            InteractionLocation.COMMENT -> {
                // Without user authentication the comment tap does nothing, since loading the
                // song's comments needs it.
                val userAuthentication = sessionProvider?.session?.source?.userAuthentication ?: return

                showCommentList(
                    descriptor?.mediaInfo?.name ?: "",
                    sessionProvider?.session,
                    song.comments(userAuthentication = userAuthentication),
                    CommentSource.Media(song)
                )
            }
            InteractionLocation.CREW_DETAILS -> {
                openCrewDetailsFragment(descriptor)
            }
            InteractionLocation.REPORT_SONG -> {
                // Without a modal presenter the report tap is ignored; otherwise the form is shown
                // modally as the root of a new stack navigator.
                val modalPresenter = modalPresenter ?: return
                modalPresenter.showModal(
                    StackNavigatorFragment().apply {
                        rootFragment = reportSongFragment(song, descriptor?.mediaInfo?.type)
                    }
                )
            }
            else -> {}
        }
    }

    private fun showFeaturedSongsFragment(pickedHashtag: Single<Hashtag>?) {

        // A null hashtag source does nothing. The subscription is disposed with the view, and an
        // error is shown as an alert only while a context is still attached.
        if (pickedHashtag != null) {
            pickedHashtag
                .subscribe({ hashtag ->
                    this.showFeaturedSongsForHashtag(hashtag)
                }, { throwable ->
                    context?.let {
                        it.alert(throwable).show()
                    }
                }).disposeOnDestroyView()
        }
    }

    private fun reportSongFragment(song: Song, type: String?): ReportFormFragment {
        return ReportFormFragment {
            // The form's view model pairs the song identifier with the media type converted to a
            // violation entity.
            ReportFormViewModel(sessionProvider?.session, ReportFormFragment.ReportType(song.identifier, type.toViolationEntity()))
        }
    }

    private fun openCrewDetailsFragment(descriptor: SongInfo?) {
        // Only the first linked crew is used, and the method returns without navigating when there
        // is no crew or it has no identifier.
        this.showCrewDetail(descriptor?.linkedCrews?.firstOrNull()?.identifier?.toInt() ?: return)
    }

    override fun refreshSongs(source: SongCell) {
        // A refresh request from any cell reloads the whole stream.
        sink?.requestReload()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // Creates the recorder navigator on first use and passes it the request code and grant
        // results.
        recorderNavigator.value.onRequestPermissionsResult(requestCode, grantResults)
    }

    /**
     * No-op hook called at the start of setupStream; subclasses that show a header override it.
     */
    open fun displayHeaderIfNeeded() {
    }
}
