/*
 * Fills one video details page for the TV player. It looks the video up by id, gives the discover
 * card and action-bar views their own new presenters, and wires the close button and window-inset
 * padding. Load fades, play requests and the list of detail groups go to the shared
 * VideoDetailsPresenter or come from this page's layout.
 */
package net.welvedor.loudly.tv.ui.details

import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton

import javax.inject.Inject

import net.welvedor.loudly.di.ModuleScope
import net.welvedor.loudly.tv.R
import net.welvedor.loudly.tv.model.VideoModel
import net.welvedor.loudly.tv.ui.video_list.TvVideoViewModel
import net.welvedor.loudly.ui.extensions.fadeIn
import net.welvedor.loudly.videoplayer.model.VideoPlayerModel
import net.welvedor.loudly.videoplayer.ui.VideoViewHolder

@ModuleScope
class LoudlyTvVideoViewHolder @Inject constructor(
        private val presenter: VideoDetailsPresenter,
        private val viewModel: TvVideoViewModel
) : VideoViewHolder {

    override fun getLayoutId() = R.layout.video_details_item

    override fun initViewItems(model: VideoPlayerModel, itemLayout: View) {
        // If the view model has no video for this id, nothing on the page is wired: no presenters,
        // close listener or inset handling.
        viewModel.getVideoById(model.id)?.let { videoModel ->
            (itemLayout.findViewById<DiscoverCardLayout>(R.id.lvp_dicoverCardLayout))
                    .injectPresenter(provideDiscoverCardPresenter(videoModel))
            (itemLayout.findViewById<VideoDetailsActionsViewItem>(R.id.videoDetailsActionsLayout))
                    .injectPresenter(provideVideoDetailsActionsPresenter(videoModel))
            // A null closeButtonCallback sets a null listener, so the button does nothing.
            itemLayout.findViewById<ImageButton>(R.id.videoDetailsCloseButton).setOnClickListener(presenter.closeButtonCallback?.let { c -> View.OnClickListener { c(it) } })
            setupWindowInsetsListener(itemLayout)
        }
    }

    private fun setupWindowInsetsListener(itemLayout: View) {
        // With a bottom system inset the discover card loses its top padding, otherwise it is kept
        itemLayout.setOnApplyWindowInsetsListener { v, insets ->
            val discoverCardsTopSpace = if (insets.systemWindowInsetBottom > 0) {
                0
            } else {
                // This reads the card's current padding back, so a top padding set to zero by an
                // earlier pass stays zero.
                v.findViewById<DiscoverCardLayout>(R.id.lvp_dicoverCardLayout).paddingTop
            }
            v.findViewById<DiscoverCardLayout>(R.id.lvp_dicoverCardLayout).setPadding(0, discoverCardsTopSpace, 0, 0)
            // The insets are returned as they came in, so other views still receive them.
            insets
        }
    }

    /**
     * Each page gets a new presenter, and all of them share the holder's discover card actions.
     */
    private fun provideDiscoverCardPresenter(videoModel: VideoModel) = DiscoverCardPresenter(videoModel, viewModel, presenter.discoverCardActions)

    private fun provideVideoDetailsActionsPresenter(videoModel: VideoModel) = VideoDetailsActionsPresenter(videoModel.id, viewModel)

    override fun adjustLayoutForHasLoaded(itemLayout: View, duration: Long) {
        itemLayout.findViewById<VideoDetailsActionsViewItem>(R.id.videoDetailsActionsLayout).fadeIn(duration = duration)
    }

    /**
     * Returned in this order: the actions group first, then the channel group.
     */
    override fun videoDetailsItems(itemLayout: View): List<ViewGroup> = listOf(
            itemLayout.findViewById<VideoDetailsActionsViewItem>(R.id.videoDetailsActionsLayout),
            itemLayout.findViewById<VideoDetailsChannelViewItem>(R.id.videoDetailsChannelLayout)
    )

    override fun onPlayVideo(position: Int) {
        presenter.onPlayVideo(position)
    }
}
