/*
 * A scrolling bottom-sheet card that inflates its content, ties the sheet's behaviour to a
 * presenter, and passes presenter commands on to its child views. On attach it wraps the sheet
 * behaviour for this view in a BottomSheetHelper. It passes the presenter's slide and state-change
 * callbacks to the helper, then registers itself with the presenter together with the peek height.
 * The presenter calls back through the View interface to fade parts, set the sheet state, set up
 * and load the sub-components, and schedule relayouts. injectPresenter must run before attachment
 * because the lateinit presenter is read there.
 */
package net.welvedor.loudly.mediaplayer.ui.discovercard

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView

import com.mahc.custombottomsheetbehavior.BottomSheetBehaviorGoogleMapsLike

import net.welvedor.loudly.mediaplayer.R
import net.welvedor.loudly.mediaplayer.ui.discovercard.artistinfo.DiscoverCardArtistInfoItem
import net.welvedor.loudly.mediaplayer.ui.discovercard.artistinfo.DiscoverCardArtistInfoPresenter
import net.welvedor.loudly.mediaplayer.ui.discovercard.artistvideos.DiscoverCardUserVideos
import net.welvedor.loudly.mediaplayer.ui.discovercard.artistvideos.DiscoverCardUserVideosPresenter
import net.welvedor.loudly.mediaplayer.ui.discovercard.latestreleases.DiscoverCardLatestReleasesPresenter
import net.welvedor.loudly.mediaplayer.ui.discovercard.latestreleases.DiscoverCardLatestReleasesView
import net.welvedor.loudly.mediaplayer.ui.discovercard.videoinfo.DiscoverCardMediaInfoItem
import net.welvedor.loudly.mediaplayer.ui.discovercard.videoinfo.DiscoverCardMediaInfoPresenter
import net.welvedor.loudly.videoplayer.ui.discover_card.BottomSheetHelper
import net.welvedor.loudly.videoplayer.ui.helpers.TouchDelegatingCoordinatorLayout

class DiscoverCardLayout @JvmOverloads constructor(
        context: Context, attr: AttributeSet? = null, defStyleAttr: Int = 0
) : NestedScrollView(context, attr, defStyleAttr), DiscoverCardPresenter.View, TouchDelegatingCoordinatorLayout.Delegate {

    /**
     * The touch-delegating parent queries this. It reads the lateinit presenter, so it throws if
     * asked before injectPresenter.
     */
    override val shouldDelegateTouches: Boolean
        get() = presenter.shouldDelegateTouches()

    init {
        // Inflates the card content into this scroll view. This runs before either lateinit field
        // below is assigned.
        View.inflate(context, R.layout.discover_card_layout, this)
    }

    private lateinit var bottomSheetHelper: BottomSheetHelper
    private lateinit var presenter: DiscoverCardPresenter

    fun injectPresenter(presenter: DiscoverCardPresenter) {
        this.presenter = presenter
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // A fresh helper is built on every attach, so a re-attached view is bound to the presenter
        // current at that time.
        val bottomSheetBehaviour = BottomSheetBehaviorGoogleMapsLike.from(this)
        bottomSheetHelper = BottomSheetHelper(
                bottomSheetBehaviour,
                presenter::onBottomSheetSlide,
                presenter::onBottomSheetStateChange
        )
        // The presenter is not attached in layout-editor previews, but the helper and the click
        // listener are still set up.
        if (!isInEditMode)
            presenter.onAttach(this, bottomSheetHelper.peekHeight)
        findViewById<TextView>(R.id.moreButton).setOnClickListener {
            // Passes the current sheet state so the presenter can pick the response.
            presenter.onMoreButtonClick(bottomSheetHelper.state)
        }
    }

    override fun adjustBottomViewTransparency(alpha: Float) {
        findViewById<View>(R.id.moreBackground).alpha = alpha
        findViewById<ConstraintLayout>(R.id.lvp_discoverCard).alpha = alpha
        // The More button fades over the first eighth of the range: alpha 0 gives it 1, and 0.125
        // gives it 0. The anchor line reaches 1 at alpha 0.25, because 4 × 0.25 = 1.
        findViewById<TextView>(R.id.moreButton).alpha = 1 - 8*alpha
        findViewById<ImageView>(R.id.anchorLine).alpha = alpha*4
    }

    override fun updateState(state: Int) {
        // Needs onAttachedToWindow to have run first, because the helper is lateinit.
        bottomSheetHelper.updateState(state)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Called even in edit mode, where the matching onAttach was skipped.
        presenter.onDetach()
    }

    override fun initMediaInfoComponent(presenter: DiscoverCardMediaInfoPresenter) {
        // Each init method hands its sub-presenter to the child view with the matching id in the
        // inflated layout.
        findViewById<DiscoverCardMediaInfoItem>(R.id.discoverCard_trackInfo).init(presenter)
    }

    override fun initArtistInfoComponent(presenter: DiscoverCardArtistInfoPresenter) {
        findViewById<DiscoverCardArtistInfoItem>(R.id.discoverCard_artistInfo).init(presenter)
    }

    override fun initLatestReleasesComponent(presenter: DiscoverCardLatestReleasesPresenter) {
        findViewById<DiscoverCardLatestReleasesView>(R.id.discoverCard_latestReleases).init(presenter)
    }

    override fun initUserVideosComponent(presenter: DiscoverCardUserVideosPresenter) {
        findViewById<DiscoverCardUserVideos>(R.id.discoverCard_userVideos).init(presenter)
    }

    override fun loadLatestReleases() {
        // This loads both the latest releases and the user videos.
        findViewById<DiscoverCardLatestReleasesView>(R.id.discoverCard_latestReleases).loadData()
        findViewById<DiscoverCardUserVideos>(R.id.discoverCard_userVideos).loadData()
    }

    override fun reloadLayout() {
        // Defers requestLayout by 500 ms through the view's message queue.
        postDelayed({ requestLayout() }, 500)
    }

}
