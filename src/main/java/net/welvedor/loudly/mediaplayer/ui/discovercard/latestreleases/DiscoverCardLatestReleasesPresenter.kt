/*
 * Drives the latest-releases strip of the discover card: onAttach stores the view and starts
 * observing the song list and the loading flag, and onDetach removes both observers and drops the
 * view. Song data flows from the model provider's LiveData through updateUI to the view, which
 * either hides the component or shows the songs and scrolls once to the current song. Scroll and
 * click callbacks from the view flow back here to request the next page, play a song and close the
 * card, or open crew details.
 */
package net.welvedor.loudly.mediaplayer.ui.discovercard.latestreleases

import androidx.lifecycle.Observer
import com.dravalor.android.js.helpers.NavigationTarget
import com.dravalor.android.js.helpers.Navigator
import net.welvedor.loudly.mediaplayer.model.SongMediaModel
import net.welvedor.loudly.mediaplayer.ui.DiscoverCardEventForwarder
import net.welvedor.loudly.mediaplayer.ui.UserMediaData
import net.welvedor.loudly.mediaplayer.ui.discovercard.DiscoverCardModelProvider

class DiscoverCardLatestReleasesPresenter(private val navigator: Navigator,
                                           private val modelProvider: DiscoverCardModelProvider,
                                           private val eventForwarder: DiscoverCardEventForwarder,
                                           private val closeDiscoverCard: () -> Unit) {

    /**
     * Null before onAttach and after onDetach; every view call uses a safe call, so observer
     * callbacks arriving while detached do nothing.
     */
    private var view: View? = null
    /**
     * Kept as fields so the same Observer instances can be removed in onDetach.
     */
    private val dataObserver = Observer<UserMediaData<SongMediaModel>> { mediaData -> updateUI(mediaData) }
    private val progressObserver = Observer<Boolean> { isLoading -> view?.toggleLoadingIndicatorVisibility(isLoading) }
    /**
     * Makes the scroll to the selected song happen once per presenter instance; it is never reset,
     * so later attaches or pages do not scroll.
     */
    private var firstLoad = true

    fun onAttach(view: View) {
        this.view = view
        loadData()
    }

    fun onRecyclerViewScrolled(totalItemCount: Int, lastVisiblePosition: Int) {
        // Strict threshold: with 25 items and last visible position 16 the gap is 9, so the next
        // page loads; at position 15 the gap is 10 and nothing loads.
        if ((totalItemCount - lastVisiblePosition) < 10) modelProvider.loadNextUserSongs()
    }

    fun onItemClicked(target: InteractionTarget) {
        when (target) {
            is InteractionTarget.SongCover -> openSong(target.id, target.position)
            is InteractionTarget.LinkedCrew -> navigator.navigate(NavigationTarget.CrewDetails(target.id))
        }
    }

    private fun openSong(songId: String, position: Int) {
        // The play event goes out before the card is closed.
        eventForwarder.sendPlaySongEvent(songId, position, modelProvider.userId())
        closeDiscoverCard()
    }

    private fun loadData() {
        // observeForever is not tied to any lifecycle, so these observers stay registered until
        // onDetach removes them.
        modelProvider.loadUserSongs().observeForever(dataObserver)
        modelProvider.userSongsLoadingProgress().observeForever(progressObserver)
    }

    private fun updateUI(mediaData: UserMediaData<SongMediaModel>) {
        val mediaList = mediaData.mediaList
        // Only an empty first page hides the card; an empty later page still reaches displaySongs.
        if (mediaList.isEmpty() && (mediaData.currentPage == 1)) {
            view?.hideComponent()
            return
        }
        view?.displaySongs(mediaList)
        scrollToSelectedPosition(mediaList)
    }

    private fun scrollToSelectedPosition(items: List<SongMediaModel>) {
        if (firstLoad) {
            // indexOfFirst returns -1 when no song matches, which falls back to the first item.
            var newPosition = items.indexOfFirst { it.id == modelProvider.videoId() }
            if (newPosition < 0) newPosition = 0
            view?.hideProgressBar()
            view?.scrollToPosition(newPosition)
            firstLoad = false
        }
    }

    fun onDetach() {
        modelProvider.userSongs().removeObserver(dataObserver)
        modelProvider.userSongsLoadingProgress().removeObserver(progressObserver)
        view = null
    }

    fun onUiHeightChanged() {
        eventForwarder.onUiChanged()
    }

    interface View {
        fun displaySongs(items: List<SongMediaModel>)
        fun scrollToPosition(position: Int)
        fun toggleLoadingIndicatorVisibility(isVisible: Boolean)
        fun hideComponent()
        fun hideProgressBar()
    }
}
