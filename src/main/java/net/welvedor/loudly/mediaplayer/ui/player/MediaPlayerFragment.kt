/*
 * Runs a paged media player screen. The arguments set by newInstance are read lazily into a user
 * or list key, a media id and an upload type, and these are handed to the presenter once the view
 * exists. The presenter calls back through the MediaPlayerView overrides to load, update or
 * replace the list in videoPagerView. Events from DiscoverCardEventForwarder drive closing,
 * playback, toasts, auto-proceed and song or video selection. The tracker follows the fragment's
 * create, resume and destroy calls, and the back handler is registered only between onStart and
 * onStop.
 */
package net.welvedor.loudly.mediaplayer.ui.player

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.dravalor.android.js.helpers.NavigationTarget
import com.dravalor.android.js.helpers.Navigator
import com.dravalor.android.js.navigation.BackButtonPropagation
import com.dravalor.android.js.navigation.nearestPropagator
import dagger.Lazy
import java.util.Locale
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_video_player.*
import net.welvedor.interactions.MediaEntityType
import net.welvedor.loudly.di.Injectable
import net.welvedor.loudly.mediaplayer.R
import net.welvedor.loudly.mediaplayer.tracker.MediaPlayerPagerTracker
import net.welvedor.loudly.mediaplayer.ui.DiscoverCardEventForwarder
import net.welvedor.loudly.mediaplayer.ui.DiscoverCardEventForwarder.Event
import net.welvedor.loudly.videoplayer.model.VideoPlayerModel
import net.welvedor.loudly.videoplayer.ui.ViewPagerVideoPlayerView

open class MediaPlayerFragment : Fragment(), MediaPlayerView, Injectable, BackButtonPropagation.Handler {


    companion object {

        const val USER_ID_KEY = "userId"

        const val VIDEO_ID_KEY = "videoId"

        private const val UPLOAD_TYPE_KEY = "type"

        /**
         * Stores only the two ids, so uploadType falls back to SONG when it is read.
         */
        fun newInstance(userId: String, videoId: String): MediaPlayerFragment {
            val fragment = MediaPlayerFragment()
            val bundle = Bundle()
            bundle.putString(USER_ID_KEY, userId)
            bundle.putString(VIDEO_ID_KEY, videoId)
            fragment.arguments = bundle
            return fragment
        }

        /**
         * The list key goes under USER_ID_KEY, so userId carries either a user id or a list key.
         * The type must equal a MediaEntityType name, because onAttachView passes it to valueOf.
         */
        fun newInstance(listKey: String, mediaId: String, type: String): MediaPlayerFragment {
            val fragment = MediaPlayerFragment()
            val bundle = Bundle()
            bundle.putString(USER_ID_KEY, listKey)
            bundle.putString(VIDEO_ID_KEY, mediaId)
            bundle.putString(UPLOAD_TYPE_KEY, type)
            fragment.arguments = bundle
            return fragment
        }
    }

    @Inject
    lateinit var mediaPlayerPresenter: MediaPlayerPresenter

    @Inject
    lateinit var videoViewHolder: MediaViewHolder

    @Inject
    lateinit var playerPagerTracker: MediaPlayerPagerTracker

    @Inject
    lateinit var discoverCardEventForwarder: DiscoverCardEventForwarder

    @Inject
    lateinit var navigator: Lazy<Navigator>

    /**
     * Null when there are no arguments or the key is missing. In that case onViewCreated skips the
     * pager wiring and never attaches the presenter.
     */
    val userId: String? by lazy {
        arguments?.getString(USER_ID_KEY)
    }

    /**
     * Falls back to an empty string instead of null.
     */
    private val videoId: String by lazy {
        arguments?.getString(VIDEO_ID_KEY) ?: ""
    }

    /**
     * Read on first use in onAttachView. For example, newInstance("u1", "v9") stores no type, so
     * SONG is used.
     */
    private val uploadType: String by lazy {
        arguments?.getString(UPLOAD_TYPE_KEY) ?: MediaEntityType.SONG.name
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Together with the onResume and onDestroy calls below, the tracker follows the fragment's
        // lifecycle rather than its view's.
        playerPagerTracker.onCreate()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_video_player, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The pager gets its view holder and close action before the presenter is attached, so
        // presenter callbacks reach a pager that is already set up.
        userId?.let {
            videoPagerView.injectViewHolder(playerPagerTracker, videoViewHolder)
            videoPagerView.closeAction = { closeVideo() }
            onAttachView(it, videoId)
        }
        // Observed even when userId is null and nothing was attached.
        observeDiscoverCardEvents()
        // Lets the layout extend under the status and navigation bars without hiding them.
        view.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
    }

    /**
     * Open for subclasses. valueOf throws IllegalArgumentException when uploadType names no
     * MediaEntityType.
     */
    protected open fun onAttachView(userId: String, mediaId: String) {
        mediaPlayerPresenter.onAttach(this, userId, mediaId, MediaEntityType.valueOf(uploadType))
    }

    /**
     * Dispatches on the event's subtype, and any subtype not listed here is ignored.
     */
    private fun observeDiscoverCardEvents() {
        // Events are delivered only while this fragment's view is at least started, and the observer
        // is removed when the view is destroyed.
        discoverCardEventForwarder.events.observe(viewLifecycleOwner,
                Observer { event ->
                    if (event is Event.Close) {
                        closeVideo()
                    } else if (event is Event.PlaybackStatus) {
                        videoPagerView.toggleVideoPlayback(event.isPlaying)
                    } else if (event is Event.Toast) {
                        showToast(event)
                    } else if (event is Event.AutoProceedingStateChanged) {
                        videoPagerView.playNextVideoChanged(event.shouldAutoProceed)
                    } else if (event is Event.DisplayVideo) {
                        mediaPlayerPresenter.onDisplayVideo(event.videoId, event.position, event.mediaKey)
                    } else if (event is Event.PlaySong) {
                        mediaPlayerPresenter.playSelectedSong(event.songId, event.position, event.mediaKey)
                    }
                })
    }

    private fun showToast(event: Event.Toast) {
        // The event carries a string resource id, which is resolved here.
        Toast.makeText(context, getString(event.stringResource), Toast.LENGTH_SHORT).show()
    }

    /**
     * Pops this fragment's back stack and always reports the press as handled.
     */
    override fun onDidHandleBackButtonPressed(): Boolean {
        fragmentManager?.popBackStack()
        return true
    }

    override fun preparePlayer(videoList: List<VideoPlayerModel>, mediaId: String) {
        videoPagerView.onDataLoaded(videoList, mediaId)
    }

    override fun updatePlayerData(videoList: List<VideoPlayerModel>) {
        videoPagerView.updateVideoList(videoList)
    }

    /**
     * Unlike updatePlayerData, this also passes the media id to show and the tracker.
     */
    override fun replacePlayerData(videoList: List<VideoPlayerModel>, mediaId: String) {
        videoPagerView.replaceVideoList(videoList, mediaId, playerPagerTracker)
    }

    /**
     * Re-enables auto-proceed, which onCommentsShown turns off.
     */
    override fun onCommentsHidden() {
        videoPagerView.playNextVideoChanged(true)
    }

    protected fun onCommentsShown() {
        videoPagerView.playNextVideoChanged(false)
    }

    override fun onResume() {
        super.onResume()
        playerPagerTracker.onResume()
    }

    override fun onStop() {
        // Playback is paused and the handler unregistered before super.onStop, mirroring the
        // registration in onStart.
        videoPagerView.toggleVideoPlayback(false)
        nearestPropagator()?.removeBackButtonPressedHandler(this)
        super.onStop()
    }

    override fun openCommentsList(mediaId: String, videoName: String, type: String) {
        // Upper-casing with Locale.ROOT keeps the type independent of the device locale, which for
        // example keeps a Turkish locale from changing "i".
        navigator.get().navigate(NavigationTarget.VideoComments(mediaId, videoName,
                type.toUpperCase(Locale.ROOT), R.id.videoDetails_root))
        // Auto-proceed is switched off while the comments screen is open.
        onCommentsShown()
    }

    override fun openHashTagList(name: String) {
        navigator.get().navigate(NavigationTarget.SongsForHashtag(name))
    }

    /**
     * Behaves the same as setCurrentPage.
     */
    override fun playVideoAtPosition(position: Int) {
        videoPagerView.setCurrentPage(position)
    }

    override fun setCurrentPage(position: Int) {
        videoPagerView.setCurrentPage(position)
    }

    override fun playNextVideoChanged(playNextVideo: Boolean) {
        videoPagerView.playNextVideoChanged(playNextVideo)
    }

    override fun closeVideo() {
        // Closes through the activity's back handling. Does nothing once the fragment is detached.
        activity?.onBackPressed()
    }

    override fun showShareDialog(mediaId: String, artistName: String, album: String?,
                                 isVideo: Boolean) {
        navigator.get().navigate(NavigationTarget.ShareMedia(mediaId, artistName, album, isVideo))
    }

    override fun onStart() {
        super.onStart()
        nearestPropagator()?.addBackButtonPressedHandler(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Matches the attach in onViewCreated, but runs even when userId was null and no attach
        // happened.
        mediaPlayerPresenter.onDetach()
    }

    override fun onDestroy() {
        super.onDestroy()
        playerPagerTracker.onDestroy()
    }
}
