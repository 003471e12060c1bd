package net.welvedor.loudly.videoplayer.ui

import android.content.Context
import android.os.Parcelable
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager.widget.ViewPager
import net.welvedor.loudly.videoplayer.R
import net.welvedor.loudly.videoplayer.model.VideoPlayerModel
import net.welvedor.loudly.videoplayer.player.ExoVideoPlayer
import net.welvedor.loudly.videoplayer.ui.helpers.VideoPlayerOnPageChangeListener
import net.welvedor.loudly.videoplayer.ui.helpers.VideoPlayerViewStateSaver

/**
 * This view provides `ViewPager` to swipe between videos in the list.
 * Playback is persisted during pager scrolling
 *
 * For details view [initPager]
 */
class ViewPagerVideoPlayerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    init {
        inflate(context, R.layout.video_pager_view, this)
    }

    /**
     * This must be set before onDataLoaded, because initPager passes it to the adapter.
     */
    lateinit var closeAction: () -> Unit

    /** Listener to start playback when the pager page changes */
    private lateinit var onPageChangeListener: VideoPlayerOnPageChangeListener

    /** custom view holder to customize videoPlayerView layout */
    private lateinit var viewHolder: VideoViewHolder

    /** save data about current playback state */
    private val stateSaver: VideoPlayerViewStateSaver by lazy { VideoPlayerViewStateSaver() }

    /** video player presenter */
    private lateinit var videoPlayerPresenter: VideoPlayerPresenter

    /** adapter for Pager */
    private lateinit var adapter: ViewPagerVideoPlayerAdapter

    /** whether the restored page index has already been applied */
    private var restoredIndexUsed = false

    /**
     * Initialize ViewHolder with views
     *
     * @param playerTracker instance of tracker to send playback events
     * @param viewHolder used to customize video_pager_view
     */
    fun injectViewHolder(playerTracker: ViewPagerVideoTracker, viewHolder: VideoViewHolder) {
        // This must run before onDataLoaded or any setCurrentPage call, because those use the
        // listener, the view holder and the presenter set up here.
        onPageChangeListener = VideoPlayerOnPageChangeListener(playerTracker, ::playVideo)
        this.viewHolder = viewHolder
        videoPlayerPresenter = VideoPlayerPresenter(ExoVideoPlayer())
        initPlayerWithCallback(playerTracker)
    }

    /**
     * Without a presenter (injectViewHolder never ran) only the base state is saved.
     */
    override fun onSaveInstanceState(): Parcelable? =
        if (!::videoPlayerPresenter.isInitialized) super.onSaveInstanceState() else stateSaver.onSaveInstanceState(
            super.onSaveInstanceState(),
            lastSeekValue = videoPlayerPresenter.lastSeekValue(),
            viewPagerPosition = videoPlayerPresenter.currentItemIndex()
        )

    override fun onRestoreInstanceState(state: Parcelable?) {
        super.onRestoreInstanceState(stateSaver.onRestoreInstanceState(state))
        restoredIndexUsed = false
    }

    /** @param videoList list of videoPlayer items */
    /** @param videoId video item, that should start from */
    fun onDataLoaded(videoList: List<VideoPlayerModel>, videoId: String) {

        // Calculate index of the item to start from
        val itemIndex = videoList.indexOfFirst { it.id == videoId }.let { if (it < 0) 0 else it }

        // The presenter gets the sources before the pager exists, so the adapter built next can
        // use a prepared player. On playback end the callback moves to the given index as an
        // automatic step.
        preparePlayer(videoList) { setCurrentPage(it, true) }
        initPager(videoList)
        initCurrentVideo(itemIndex)
    }

    private fun initCurrentVideo(selectedIndex: Int) {
        // A restored index takes precedence over the requested video, so a recreated view returns
        // to the page it showed before. If nothing was restored, or it was already applied once,
        // the index from onDataLoaded is used.
        val videoIndex = stateSaver.currentIndex?.takeIf { !restoredIndexUsed } ?: selectedIndex
        restoredIndexUsed = true
        setCurrentPage(videoIndex)
        playVideo(videoIndex, true)
    }

    private fun preparePlayer(videoList: List<VideoPlayerModel>, playFinishedCallback: (Int) -> Unit) {
        val videoSourceList = videoList.map { it.path }
        videoPlayerPresenter.preparePlayer(videoSourceList, playFinishedCallback)
    }

    /**
     * Function to init pager with video content
     *
     * @param videoList video items that should be played
     */
    private fun initPager(videoList: List<VideoPlayerModel>) {
        // Init view pager adapter with video data
        val adapter = ViewPagerVideoPlayerAdapter(videoPlayerPresenter, viewHolder)
        adapter.initData(videoList)
        val viewPager = findViewById<ViewPager>(R.id.videoDetails_pager)
        viewPager.adapter = adapter
        // closeAction is lateinit, so it must be assigned before data is loaded, or this line
        // throws.
        adapter.closeAction = closeAction
        viewPager.addOnPageChangeListener(onPageChangeListener)
        this.adapter = adapter
    }

    /**
     * Adds new items to [videoPlayerPresenter] and pager, without replacing exist data
     *
     * @param videoList list of video items
     */
    fun updateVideoList(videoList: List<VideoPlayerModel>) {
        // The presenter sources and the adapter data are extended in the same order, so page index
        // N keeps matching source index N.
        videoPlayerPresenter.addVideoSources(videoList.map { it.path })
        adapter.addData(videoList)
    }

    /**
     * Forget about current video and swipe to another one
     *
     * @param videoList new video list
     * @param videoId new video id
     *
     * @param playerTracker video tracker
     */
    fun replaceVideoList(
        videoList: List<VideoPlayerModel>,
        videoId: String,
        playerTracker: ViewPagerVideoTracker
    ) {
        val viewPager = findViewById<ViewPager>(R.id.videoDetails_pager)
        // The old adapter and page listeners are detached before the adapter is destroyed. This
        // keeps the pager from calling into the old adapter and stops stale listeners from firing
        // for the new list.
        viewPager.adapter = null
        viewPager.clearOnPageChangeListeners()
        adapter.onDestroy()
        // The player is initialised again for the new list, and onDataLoaded then prepares it with
        // the new sources and rebuilds the pager.
        initPlayerWithCallback(playerTracker)
        onDataLoaded(videoList, videoId)
    }

    /**
     * Function to play / pause current video.
     *
     * @param shouldPlay flag to play or pause video
     */
    fun toggleVideoPlayback(shouldPlay: Boolean) {
        if (shouldPlay) {
            videoPlayerPresenter.startVideoPlayback()
        } else {
            videoPlayerPresenter.stopVideoPlayback()
        }
    }

    fun setCurrentPage(position: Int, autoProceeding: Boolean = false) {
        // Changing the page marks that the next video should play before the listener and pager
        // are updated.
        videoPlayerPresenter.playNextVideoChanged(true)
        onPageChangeListener.setCurrentPage(position, autoProceeding)
        // Scrolling is animated; the listener has already been told whether this change is
        // automatic.
        findViewById<ViewPager>(R.id.videoDetails_pager).setCurrentItem(position, true)
    }

    /**
     * Init player and forward its playback events to the tracker
     *
     * @param playerTracker instance of tracker to send playback events
     */
    private fun initPlayerWithCallback(playerTracker: ViewPagerVideoTracker) {
        // Listen for player events
        videoPlayerPresenter.initPlayer(context) { playbackEvent ->
            playerTracker.onPlaybackStateChanged(playbackEvent)
        }
    }

    /**
     * @param position page index
     * @param shouldPlayWhenReady flag to start playback
     */
    private fun playVideo(position: Int, shouldPlayWhenReady: Boolean) {
        videoPlayerPresenter.playVideo(position, shouldPlayWhenReady)
        videoPlayerPresenter.seekTo(stateSaver.currentSeekPosition)
        // The saved seek position is used once. Resetting it to 0 makes every later page start
        // from the beginning instead of jumping to the restored offset.
        stateSaver.currentSeekPosition = 0
        viewHolder.onPlayVideo(position)
    }

    /**
     * Passes the play-next-video flag to the presenter
     */
    fun playNextVideoChanged(playNextVideo: Boolean) {
        videoPlayerPresenter.playNextVideoChanged(playNextVideo)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // The adapter is released on detach, if onDataLoaded has already set it.
        if (::adapter.isInitialized) adapter.onDestroy()
    }
}
