/*
 * Drives the user-videos card by observing the model provider's video list and loading flag with
 * forever-observers and turning each change into calls on its View. loadData() registers both
 * observers and onDetach() removes them. The view is null outside the onAttach/onDetach window,
 * and every call goes through a null-safe operator, so updates that arrive while detached are
 * dropped. Scroll reports trigger next-page loads, and item clicks are forwarded along with the
 * provider's user id.
 */
package net.welvedor.loudly.mediaplayer.ui.discovercard.artistvideos

import androidx.lifecycle.Observer

import net.welvedor.interactions.MediaEntityType
import net.welvedor.loudly.mediaplayer.R
import net.welvedor.loudly.mediaplayer.model.UserVideoModel
import net.welvedor.loudly.mediaplayer.model.toMediaEntityType
import net.welvedor.loudly.mediaplayer.ui.DiscoverCardEventForwarder
import net.welvedor.loudly.mediaplayer.ui.UserMediaData
import net.welvedor.loudly.mediaplayer.ui.discovercard.DiscoverCardModelProvider

class DiscoverCardUserVideosPresenter(
        private val modelProvider: DiscoverCardModelProvider,
        private val eventForwarder: DiscoverCardEventForwarder
) {

    interface View {
        fun displayVideos(items: List<UserVideoModel>)
        fun hideComponent()
        fun hideProgressBar()
        fun toggleLoadingIndicatorVisibility(isVisible: Boolean)
        fun updateComponentTitle(titleResId: Int)
    }

    private val dataObserver = object : Observer<UserMediaData<UserVideoModel>> {
        override fun onChanged(data: UserMediaData<UserVideoModel>) {
            updateUI(data)
        }
    }
    private val progressObserver = object : Observer<Boolean> {
        override fun onChanged(isProgress: Boolean) {
            view?.toggleLoadingIndicatorVisibility(isProgress)
        }
    }
    private var view: View? = null

    fun onAttach(view: View) {
        this.view = view

        updateComponentTitleByMediaType(modelProvider.mediaType())
    }

    fun onItemClicked(videoId: String, position: Int) {
        eventForwarder.onDisplayVideo(
                videoId,
                position,
                modelProvider.userId())
    }

    fun onRecyclerViewScrolled(totalItemCount: Int, lastVisiblePosition: Int) {
        // Load the next page when fewer than 10 items remain after the last visible one
        if (totalItemCount - lastVisiblePosition < 10) {
            modelProvider.loadNextUserVideos()
        }
    }

    fun onDetach() {
        modelProvider.userVideos().removeObserver(dataObserver)
        modelProvider.userVideosLoadingProgress().removeObserver(progressObserver)

        view = null
    }

    fun loadData() {
        modelProvider.loadUserVideos().observeForever(dataObserver)
        modelProvider.userVideosLoadingProgress().observeForever(progressObserver)
    }

    private fun updateUI(mediaData: UserMediaData<UserVideoModel>) {
        // Items with an empty id are dropped before anything is shown. If none remain, the whole
        // card is hidden instead of showing an empty strip.
        val mediaList = mediaData.mediaList.filter { it.id.isNotEmpty() }

        if (mediaList.isEmpty()) {
            view?.hideComponent()
        } else {
            view?.apply {
                // The title follows the first remaining item's type, which may differ from the
                // provider type used in onAttach.
                updateComponentTitleByMediaType(mediaList.first().type.toMediaEntityType())
                displayVideos(mediaList)
                hideProgressBar()
            }
        }
    }

    private fun updateComponentTitleByMediaType(mediaType: MediaEntityType) {
        // Only SHOUT_OUT changes the title. For any other type, the title from the layout stays.
        if (mediaType == MediaEntityType.SHOUT_OUT) {
            view?.updateComponentTitle(R.string.my_videos)
        }
    }
}
