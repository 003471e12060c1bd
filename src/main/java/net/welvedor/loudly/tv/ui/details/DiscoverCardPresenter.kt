/*
 * Connects a discover card view to its video: onAttach builds a DiscoverCardHelper from the peek
 * height, fills the view with the model and the latest episodes, and sends gallery and episode
 * taps to DiscoverCardActions. Bottom-sheet events then come in from the view. Slide offsets and
 * button states pass through the helper before they reach the view, and state changes update the
 * helper before the actions. onAttach must run first, because every helper call fails until then.
 */
package net.welvedor.loudly.tv.ui.details

import com.dravalor.android.js.helpers.NavigationTarget

import net.welvedor.loudly.tv.model.VideoModel
import net.welvedor.loudly.tv.ui.details.component.DiscoverCardActions
import net.welvedor.loudly.tv.ui.video_list.TvVideoViewModel
import net.welvedor.loudly.videoplayer.ui.discover_card.DiscoverCardHelper

class DiscoverCardPresenter(
        private val model: VideoModel,
        private val viewModel: TvVideoViewModel,
        private val discoverCardActions: DiscoverCardActions
) {
    private var view: DiscoverCardView? = null
    private lateinit var discoverCardHelper: DiscoverCardHelper

    fun shouldDelegateTouches() = discoverCardHelper.shouldDelegateTouches()

    fun onAttach(view: DiscoverCardView, peekHeight: Int) {
        this.view = view
        discoverCardHelper = DiscoverCardHelper(peekHeight)
        // The view hands back the tapped image id, and it is paired here with this video's id.
        view.initComponents(model, viewModel, discoverCardActions) { imageId ->
            discoverCardActions.selectGalleryItem(model.id, imageId)
        }
        view.initLatestEpisodes(viewModel.getLatestEpisodes())
    }

    var onEpisodeItemClicked: ((NavigationTarget.VideoPlayer) -> Unit) = { videoPlayer ->
        val index = viewModel.getEpisodeIndex(videoPlayer.videoId)
        discoverCardActions.selectEpisode(index)
    }

    fun onMoreButtonClick(state: Int) {
        view?.updateState(discoverCardHelper.mapState(state))
    }

    fun onBottomSheetSlide(slideOffset: Float) {
        // The offset is scaled by the helper's ratio: with an offset of 0.5 and a ratio of 0.25,
        // the view gets 2.0.
        view?.adjustBottomViewTransparency(slideOffset / discoverCardHelper.moreButtonParentHeightRatio)
    }

    fun onBottomSheetStateChange(newState: Int) {
        discoverCardHelper.onNewState(newState)
        discoverCardActions.updateDiscoverCardState(newState)
    }

    fun onDetach() {
        view = null
    }
}
