/*
 * Connects a view pager of video pages to a presenter. It inflates one page per model, keeps each
 * live page in a map keyed by position, and answers presenter callbacks by looking up the player,
 * thumbnail, progress and detail views inside that page. Building the adapter attaches it to the
 * presenter, and onDestroy clears the map and detaches it. Callbacks for a position with no live
 * page do nothing, because every lookup returns null there.
 */
package net.welvedor.loudly.videoplayer.ui

import android.animation.Animator
import android.animation.AnimatorSet
import android.os.Parcelable
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.core.view.ViewCompat
import androidx.viewpager.widget.PagerAdapter

import com.bumptech.glide.Glide
import com.google.android.exoplayer2.ui.PlayerControlView
import com.google.android.exoplayer2.ui.PlayerView
import com.dravalor.android.js.extensions.setVisibility
import com.dravalor.android.js.utility.AutoClearedAction

import net.welvedor.loudly.videoplayer.R
import net.welvedor.loudly.videoplayer.model.VideoPlayerModel
import net.welvedor.loudly.videoplayer.player.AVPlayer
import net.welvedor.loudly.videoplayer.ui.helpers.DraggingPanel
import net.welvedor.loudly.videoplayer.ui.helpers.TouchDelegatingCoordinatorLayout

internal class ViewPagerVideoPlayerAdapter(private val presenter: VideoPlayerPresenter,
                                           private val viewHolder: VideoViewHolder) : PagerAdapter(), VideoPlayerView, AutoClearedAction {
    /**
     * Copied into each DraggingPanel when its page is created, so pages made before this is set
     * keep the earlier value.
     */
    var closeAction: (() -> Unit)? = null

    private val items = ArrayList<VideoPlayerModel>()
    /**
     * Holds only pages that are currently instantiated, since destroyItem removes them; a position
     * that has scrolled away resolves to null.
     */
    private val viewMap = SparseArray<View>()
    private val seekingAnimator = VideoPlayerSeekingAnimator()

    /**
     * Fields above are already initialised here, so the presenter may call back right away, but
     * closeAction is still null at that point.
     */
    init {
        presenter.onAttach(this)
    }

    /**
     * Replaces the list, while addData appends to it; both end in one notifyDataSetChanged.
     */
    fun initData(listItems: List<VideoPlayerModel>) {
        items.clear()
        addData(listItems)
    }

    fun addData(listItems: List<VideoPlayerModel>) {
        items.addAll(listItems)
        notifyDataSetChanged()
    }

    override fun destroyItem(container: ViewGroup, position: Int, view: Any) {
        viewMap.delete(position)
        container.removeView(view as View)
    }

    /**
     * False only for the last index: with three items, position 2 returns false and positions 0
     * and 1 return true.
     */
    override fun shouldPlayToNext(position: Int): Boolean {
        return position != count - 1
    }

    override fun getCount(): Int {
        return items.size
    }

    /**
     * The page is put in viewMap before presenter.instantiateViewItem runs, so presenter callbacks
     * made during that call can find its views.
     */
    override fun instantiateItem(collection: ViewGroup, position: Int): Any {
        val view = LayoutInflater.from(collection.context).inflate(viewHolder.getLayoutId(), collection, false)
        val model = items[position]
        viewHolder.initViewItems(model, view)
        view.transitionName = model.id
        // The thumbnail sits inside the PlayerView layout, so it is looked up through that view.
        val thumbnail: ImageView = view.findViewById<PlayerView>(R.id.lvp_videoView).findViewById(R.id.lvp_videoThumbnail)
        val rootCoordinator = view.findViewById<TouchDelegatingCoordinatorLayout>(R.id.lvp_playerRoot)
        rootCoordinator.bottomSheetLayout = view.findViewById(R.id.lvp_dicoverCardLayout)
        rootCoordinator.bottomSheetContent = view.findViewById(R.id.lvp_discoverCard)
        view.findViewById<DraggingPanel>(R.id.lvp_draggingPanel).closeAction = closeAction
        Glide.with(collection.context).load(model.thumbnail)
                .placeholder(R.drawable.ic_song_image_default_square)
                .into(thumbnail)
        viewMap.append(position, view)
        presenter.instantiateViewItem(position)
        collection.addView(view, 0)
        return view
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view == obj
    }

    /**
     * Binds the player and then requests insets to be dispatched again, only when the page for
     * this position is live.
     */
    override fun setPlayerToView(position: Int, mediaPlayer: AVPlayer) {
        videoView(position)?.let {
            assignToView(mediaPlayer, it, position)
            ViewCompat.requestApplyInsets(it)
        }
    }

    private fun assignToView(player: AVPlayer, playerView: PlayerView, position: Int) {
        playerView.player = player.currentPlayer()
        playerView.setControlDispatcher(presenter.controlDispatcher)
        // The listener captures this page's position, so the presenter can tell which page's
        // controller changed visibility.
        playerView.setControllerVisibilityListener(PlayerControlView.VisibilityListener {
            presenter.onControllerVisibilityChange(it, position)
        })
    }

    private fun videoView(position: Int): PlayerView? {
        return viewMap.get(position)?.findViewById(R.id.lvp_videoView)
    }

    private fun videoThumbnail(position: Int): ImageView? {
        return videoView(position)?.findViewById(R.id.lvp_videoThumbnail)
    }

    override fun hideController(position: Int) {
        videoView(position)?.hideController()
    }

    /**
     * The thumbnail and the progress bar always share one visibility.
     */
    override fun updatePreviewVisibility(position: Int, isVisible: Boolean) {
        videoThumbnail(position)?.setVisibility(isVisible)
        updateProgressVisibility(position, isVisible)
    }

    override fun updateProgressVisibility(position: Int, isVisible: Boolean) {
        viewMap.get(position)?.findViewById<View>(R.id.lvp_progressBar)?.setVisibility(isVisible)
    }

    /**
     * Shows the preview again and detaches any player from this page's view.
     */
    override fun setDefaultPreviewState(position: Int) {
        updatePreviewVisibility(position, true)
        videoView(position)?.player = null
    }

    /**
     * View animations on the detail items are cleared first; then the seek bar, the progress time
     * and each detail item animate together for 250 ms, so two detail items give four animators.
     */
    override fun updateVideoDetailsVisibility(isVisible: Boolean, position: Int) {
        viewMap.get(position)?.let {
            val playerView = it.findViewById<PlayerView>(R.id.lvp_videoView)
            val seekBar = playerView.findViewById<View>(R.id.exo_progress)
            val progressTime = playerView.findViewById<View>(R.id.exo_playback_progress_time)
            viewHolder.videoDetailsItems(it).forEach { it.clearAnimation() }
            val animators = arrayOf(seekingAnimator.seekBarAnimator(seekBar, isVisible),
                    seekingAnimator.progressTimeAnimator(progressTime, isVisible))
                    .plus(viewHolder.videoDetailsItems(it).map { seekingAnimator.fadeAnimation(it, isVisible) })
                    .toCollection(ArrayList<Animator>())
            AnimatorSet().apply {
                playTogether(animators)
                duration = ANIMATION_DURATION
            }.start()
        }
    }

    /**
     * The controller is hidden after the holder adjusts the layout, using the same duration.
     */
    override fun adjustLayoutForHasLoaded(position: Int) {
        viewMap.get(position)?.let {
            viewHolder.adjustLayoutForHasLoaded(it, ANIMATION_DURATION)
        }
        videoView(position)?.hideController()
    }

    /**
     * Pager state is not persisted: saveState returns null and this method ignores what it is
     * given.
     */
    override fun restoreState(state: Parcelable?, loader: ClassLoader?) {

    }

    override fun saveState(): Parcelable? {
        return null
    }

    override fun closeVideoPlayer() {
        closeAction?.invoke()
    }

    /**
     * Drops all page references before detaching, so later callbacks find no views.
     */
    override fun onDestroy() {
        viewMap.clear()
        presenter.onDetach()
    }

    companion object {

        private const val ANIMATION_DURATION = 250L
    }
}
