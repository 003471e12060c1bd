/*
 * A scrolling bottom-sheet card that inflates its layout and leaves the decisions to a
 * DiscoverCardPresenter. injectPresenter must run before the view is attached. On attach, a
 * BottomSheetHelper forwards slide and state changes to the presenter, and the presenter is then
 * attached with the peek height. The presenter calls back through the DiscoverCardView methods to
 * move the sheet, fade views and fill the child components, and it is told to detach when the view
 * leaves the window.
 */
package net.welvedor.loudly.tv.ui.details

import android.content.Context
import android.util.AttributeSet
import androidx.core.widget.NestedScrollView
import com.mahc.custombottomsheetbehavior.BottomSheetBehaviorGoogleMapsLike
import kotlinx.android.synthetic.main.discover_card_bottom_sheet.view.*
import net.welvedor.loudly.tv.R
import net.welvedor.loudly.tv.model.VideoModel
import net.welvedor.loudly.tv.ui.details.component.DiscoverCardActions
import net.welvedor.loudly.tv.ui.details.component.DiscoverCardTriviaPresenter
import net.welvedor.loudly.tv.ui.details.component.DiscoverCardVideoInfoPresenter
import net.welvedor.loudly.tv.ui.video_list.TvVideoViewModel
import net.welvedor.loudly.videoplayer.ui.discover_card.BottomSheetHelper
import net.welvedor.loudly.videoplayer.ui.helpers.TouchDelegatingCoordinatorLayout

class DiscoverCardLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : NestedScrollView(context, attrs, defStyleAttr), DiscoverCardView, TouchDelegatingCoordinatorLayout.Delegate {

    /**
     * Rebuilt on every attach; updateState and the more button use it, so neither may run before
     * the first attach with a presenter.
     */
    private lateinit var bottomSheetHelper: BottomSheetHelper
    private lateinit var presenter: DiscoverCardPresenter

    init {
        inflate(context, R.layout.discover_card_bottom_sheet, this)
    }

    /**
     * Without an injected presenter no touch is delegated.
     */
    override val shouldDelegateTouches: Boolean
        get() = ::presenter.isInitialized && presenter.shouldDelegateTouches()

    fun injectPresenter(presenter: DiscoverCardPresenter) {
        this.presenter = presenter
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // With no presenter injected, the card stays inert: no helper, no click listener, no
        // callbacks.
        if (!::presenter.isInitialized) return
        val behavior = BottomSheetBehaviorGoogleMapsLike.from(this)
        bottomSheetHelper = BottomSheetHelper(behavior, presenter::onBottomSheetSlide, presenter::onBottomSheetStateChange)
        // In the layout editor preview the presenter is not attached.
        if (!isInEditMode) {
            presenter.onAttach(this, bottomSheetHelper.peekHeight)
        }
        // Passes the current sheet state so the presenter can choose the next one.
        moreButton.setOnClickListener {
            presenter.onMoreButtonClick(bottomSheetHelper.state)
        }
    }

    override fun updateState(state: Int) {
        bottomSheetHelper.updateState(state)
    }

    /**
     * Views fade at different rates: at alpha 0.1 the more button is at 0.2 and the anchor line at
     * 0.4. The button reaches 0 at alpha 0.125, and the anchor line reaches 1 at alpha 0.25.
     */
    override fun adjustBottomViewTransparency(alpha: Float) {
        moreBackground.alpha = alpha
        lvp_discoverCard.alpha = alpha
        // The "more" button fades out much faster than the card fades in
        moreButton.alpha = 1 - (8 * alpha)
        anchorLine.alpha = alpha * 4
    }

    override fun initComponents(
        model: VideoModel,
        viewModel: TvVideoViewModel,
        actions: DiscoverCardActions,
        clickItemAction: (String) -> Unit
    ) {
        // Each child presenter gets the same video id and the shared view model.
        videoInfo.injectPresenter(DiscoverCardVideoInfoPresenter(model.id, viewModel, actions))
        videoTrivia.injectPresenter(DiscoverCardTriviaPresenter(model.id, viewModel))
        // Gallery items report clicks through clickItemAction.
        videoGallery.updateUI(model.assets, clickItemAction, actions.discoverCardEvents)
    }

    override fun initLatestEpisodes(videos: List<VideoModel>) {
        // The handler is set before updateUI, so the episodes are filled with the presenter's
        // click handler already in place.
        latestEpisodes.onEpisodeItemClicked = presenter.onEpisodeItemClicked
        latestEpisodes.updateUI(videos)
    }

    override fun onDetachedFromWindow() {
        // This matches the guard in onAttachedToWindow, so a view that was never given a presenter
        // detaches without a call.
        if (::presenter.isInitialized) presenter.onDetach()
        super.onDetachedFromWindow()
    }
}
