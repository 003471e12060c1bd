/*
 * Defines the view that DiscoverCardPresenter drives. It is set up once from a video model and its
 * latest episodes, then updated with mapped states and transparency values while the bottom sheet
 * moves.
 */
package net.welvedor.loudly.tv.ui.details

import net.welvedor.loudly.tv.model.VideoModel
import net.welvedor.loudly.tv.ui.details.component.DiscoverCardActions
import net.welvedor.loudly.tv.ui.video_list.TvVideoViewModel

interface DiscoverCardView {
    fun updateState(state: Int)
    fun adjustBottomViewTransparency(alpha: Float)
    /**
     * clickItemAction receives the id (asset URL) of the tapped gallery image.
     */
    fun initComponents(model: VideoModel, viewModel: TvVideoViewModel, actions: DiscoverCardActions, clickItemAction: (String) -> Unit)
    fun initLatestEpisodes(videos: List<VideoModel>)
}
