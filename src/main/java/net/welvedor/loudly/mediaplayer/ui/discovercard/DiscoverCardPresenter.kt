/*
 * Coordinates the discover card, which is shown in a bottom sheet. onAttach builds the four
 * section presenters around the shared modelProvider and hands each to the view. It also registers
 * a one-shot observer that reloads the layout on the first forwarder event. Slide and state
 * callbacks from the sheet go to a DiscoverCardHelper created from the peek height. State changes
 * also tell the forwarder whether auto proceeding is allowed, and they start a single load of the
 * latest releases. modelProvider must be assigned before onAttach, and onAttach must run before
 * any callback that uses the helper, because both are lateinit.
 */
package net.welvedor.loudly.mediaplayer.ui.discovercard

import androidx.lifecycle.Observer
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.dravalor.android.js.helpers.Navigator
import com.dravalor.android.js.helpers.SessionInfoHolder
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import net.welvedor.loudly.helpers.EventForwarder
import net.welvedor.loudly.mediaplayer.ui.DiscoverCardEventForwarder
import net.welvedor.loudly.mediaplayer.ui.discovercard.artistinfo.DiscoverCardArtistInfoPresenter
import net.welvedor.loudly.mediaplayer.ui.discovercard.artistvideos.DiscoverCardUserVideosPresenter
import net.welvedor.loudly.mediaplayer.ui.discovercard.latestreleases.DiscoverCardLatestReleasesPresenter
import net.welvedor.loudly.mediaplayer.ui.discovercard.videoinfo.DiscoverCardMediaInfoPresenter
import net.welvedor.loudly.videoplayer.ui.discover_card.DiscoverCardHelper

class DiscoverCardPresenter @Inject constructor(
    private val sessionInfoHolder: SessionInfoHolder,
    private val navigator: Navigator,
    private val discoverCardEventForwarder: DiscoverCardEventForwarder,
    private val eventForwarder: EventForwarder
) {
    /**
     * Shared by all four section presenters built in onAttach; reading it before assignment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var modelProvider: DiscoverCardModelProvider

    private var view: View? = null
    /**
     * Set once the latest-releases load has been requested, so that later non-resting states do
     * not request it again.
     */
    private var isLoadingLatestReleases = false
    private val disposables = CompositeDisposable()
    private lateinit var discoverCardHelper: DiscoverCardHelper
    /**
     * Kept so that a later onAttach or onDetach can remove an observer that has not fired yet.
     */
    private var reloadObserver: Observer<DiscoverCardEventForwarder.Event>? = null

    fun onAttach(view: View, peekHeight: Int) {
        this.view = view

        // Rebuilt on every attach, so any state the helper gathered through onNewState starts
        // fresh.
        this.discoverCardHelper = DiscoverCardHelper(peekHeight)
        view.initMediaInfoComponent(
                DiscoverCardMediaInfoPresenter(
                    modelProvider,
                    navigator,
                    sessionInfoHolder,
                    discoverCardEventForwarder,
                    eventForwarder
                )
        )
        view.initArtistInfoComponent(
                DiscoverCardArtistInfoPresenter(
                    modelProvider,
                    sessionInfoHolder,
                    navigator
                )
        )
        // The hide callback captures the view parameter of this call rather than the field. It
        // therefore targets this view even after onDetach nulls the field.
        view.initLatestReleasesComponent(
                DiscoverCardLatestReleasesPresenter(
                    navigator,
                    modelProvider,
                    discoverCardEventForwarder,
                    { view.updateState(BottomSheetBehavior.STATE_HIDDEN) }
                )
        )
        view.initUserVideosComponent(
                DiscoverCardUserVideosPresenter(
                    modelProvider,
                    discoverCardEventForwarder
                )
        )

        // Reload the layout once on the first event, then stop listening
        reloadObserver?.let { discoverCardEventForwarder.events.removeObserver(it) }
        // Registered with observeForever, which ignores lifecycles. It stays active until it
        // removes itself here or until onAttach or onDetach removes it.
        val observer = object : Observer<DiscoverCardEventForwarder.Event> {
            override fun onChanged(event: DiscoverCardEventForwarder.Event) {
                view.reloadLayout()
                // Removing this observer inside onChanged makes it fire once. Removing it again
                // later through reloadObserver does nothing, because LiveData ignores unknown
                // observers.
                discoverCardEventForwarder.events.removeObserver(this)
            }
        }
        reloadObserver = observer
        discoverCardEventForwarder.events.observeForever(observer)
    }

    /**
     * Throws if called before the first onAttach, since the helper is lateinit.
     */
    fun shouldDelegateTouches() = discoverCardHelper.shouldDelegateTouches()

    fun onBottomSheetSlide(slideOffset: Float) {
        // The offset is scaled by the helper's ratio without clamping. For example, an offset of
        // 0.5 and a ratio of 0.25 give an alpha of 2.0.
        view?.adjustBottomViewTransparency(slideOffset / discoverCardHelper.moreButtonParentHeightRatio)
    }

    /**
     * The forwarder and the latest-releases load react first, and only then does the helper record
     * the new state.
     */
    fun onBottomSheetStateChange(newState: Int) {
        discoverCardStateChanged(newState)
        discoverCardHelper.onNewState(newState)
    }

    /**
     * For example, STATE_EXPANDED maps to false, so auto proceeding stops. On the first such
     * state, the view is asked to load the latest releases.
     */
    private fun discoverCardStateChanged(state: Int) {
        // Auto proceeding only while the card is hidden or only peeking
        val shouldProceed = when (state) {
            BottomSheetBehavior.STATE_COLLAPSED -> true
            BottomSheetBehavior.STATE_HIDDEN -> true
            else -> false
        }
        discoverCardEventForwarder.onAutoProceedingStateChanged(shouldProceed)
        // Latest releases load at most once per presenter, on the first state other than hidden or
        // peeking; the flag is never reset, not even on detach.
        if (!shouldProceed && !isLoadingLatestReleases) {
            view?.loadLatestReleases()
            isLoadingLatestReleases = true
        }
    }

    fun onDetach() {
        // Clears this presenter's own disposables and reload observer; the child presenters are
        // not told about the detach.
        disposables.clear()
        reloadObserver?.let { discoverCardEventForwarder.events.removeObserver(it) }
        reloadObserver = null
        view = null
    }

    fun onMoreButtonClick(state: Int) {
        // The helper turns the current state into the target state that the view then applies to
        // the sheet.
        view?.updateState(discoverCardHelper.mapState(state))
    }

    /**
     * Implemented by the card's UI. The presenter calls it only while it holds a view, except for
     * the hide callback captured in onAttach.
     */
    interface View {
        fun updateState(state: Int)
        fun adjustBottomViewTransparency(alpha: Float)
        fun loadLatestReleases()
        fun reloadLayout()
        fun initMediaInfoComponent(presenter: DiscoverCardMediaInfoPresenter)
        fun initArtistInfoComponent(presenter: DiscoverCardArtistInfoPresenter)
        fun initLatestReleasesComponent(presenter: DiscoverCardLatestReleasesPresenter)
        fun initUserVideosComponent(presenter: DiscoverCardUserVideosPresenter)
    }
}
