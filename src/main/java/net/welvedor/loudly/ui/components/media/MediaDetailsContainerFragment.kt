/*
 * Shows the shared mini player's current item and its neighbours as swipeable detail pages, and
 * keeps the page view and the player in step. onViewCreated checks that a session and a proceeding
 * exist, then registers as the player's observer and delegate. onResume attaches the page adapter,
 * and onDestroyView detaches everything again, clearing only the hooks that still point at this
 * fragment. When the player changes item, displayMediaOnChange refreshes the pages. While the user
 * drags a page, disableNextMediaAction is set, so didStopAtLastItem is ignored. Only
 * MediaType.Video plays on start, stops on stop and restores from cache on view destruction.
 */
package net.welvedor.loudly.ui.components.media

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import com.dravalor.android.js.mucoarena.entity.MediaEntity
import com.dravalor.android.js.mucoarena.entity.MediaType
import com.dravalor.android.js.mucoarena.entity.Video
import com.dravalor.android.js.mucoarena.session.Session
import com.dravalor.android.js.navigation.modalPresenter
import com.dravalor.android.js.navigation.StackNavigationItem
import com.dravalor.android.js.navigation.StackNavigationItemProvider
import com.dravalor.android.js.utility.asOptional

import com.dravalor.android.js.stream.base.BaseStream
import com.dravalor.android.js.stream.base.BaseSubscription
import com.quarizo.android.js.mediaplayer.MediaPlaybackError

import io.reactivex.Single

import net.welvedor.loudly.R
import net.welvedor.loudly.analyticstracking.ui.analytics
import net.welvedor.loudly.analyticstracking.uiComponents.MediaPlayerTracker
import net.welvedor.loudly.jamui.FragmentSubsequentPageAdapter
import net.welvedor.loudly.jamui.SubsequentPageView
import net.welvedor.loudly.jamui.proceeding.AutoProceedingMode
import net.welvedor.loudly.jamui.proceeding.Configuration
import net.welvedor.loudly.jamui.proceeding.FragmentProceedingAdapter
import net.welvedor.loudly.jamui.proceeding.Proceeding
import net.welvedor.loudly.jamui.proceeding.ProceedingData
import net.welvedor.loudly.jamui.proceeding.ProceedingDirection
import net.welvedor.loudly.jamui.proceeding.getPageViewDirection
import net.welvedor.loudly.jamui.proceeding.map
import net.welvedor.loudly.services.Services
import net.welvedor.loudly.services.thirdParty.crashlyticsLogOrThrowInDebug
import net.welvedor.loudly.specification.ArenaMediaPlayback
import net.welvedor.loudly.specification.proceeding.StreamProceeding
import net.welvedor.loudly.specification.proceeding.StreamProceedingConfiguration
import net.welvedor.loudly.ui.BaseFragment
import net.welvedor.loudly.ui.components.login.sessionProvider
import net.welvedor.loudly.ui.components.miniplayer.MiniPlayer
import net.welvedor.loudly.ui.components.miniplayer.ProceedingStateFragment
import net.welvedor.loudly.ui.extensions.confirmationDialog
import net.welvedor.loudly.ui.extensions.fadeIn
import net.welvedor.loudly.ui.extensions.fadeOut
import net.welvedor.loudly.ui.extensions.setVisibility

/**
 * Acts as navigation item provider, page-view state listener and mini player delegate, so the
 * shared player and the page view call back into it while its view exists.
 */
class MediaDetailsContainerFragment : BaseFragment(),
        StackNavigationItemProvider,
        SubsequentPageView.StateListener,
        MiniPlayer.Delegate {

    /**
     * The player comes from Services and is shared with the rest of the app, so anything this
     * fragment registers on it must be removed in onDestroyView.
     */
    val player: MiniPlayer = Services.shared.miniPlayer
    /**
     * Only mediaDetailsRequestIsShowingDialog reads this; null reports that no dialog is showing.
     */
    private var currentDialog: Dialog? = null
    /**
     * When true, closeDialog navigates back and always stops playback with true, whatever
     * arguments it was given.
     */
    var closeViaBackPress: Boolean = false
    /**
     * Assigned in onViewCreated and cleared in onDestroyView; the adapter copies it into each page
     * when the page is built, so pages built outside that window get null.
     */
    var detailsDelegate: MediaDetailsFragment.Delegate? = null

    private val stackNavigationItem = StackNavigationItem()

    override fun getStackNavigationItem(): StackNavigationItem {
        return stackNavigationItem
    }

    /**
     * Set this before onCreate: the lazy tracker is first read there and fixes its type from this
     * value once.
     */
    var mediaType = MediaType.Song

    private val session: Session?
        get() = sessionProvider?.session

    /**
     * Compares the logged-in user's identifier with the current media's artist identifier; when
     * both sides are null the result is true.
     */
    internal val isSessionUser: Boolean
        get() = session?.user?.identifier == player.playback.mediaEntity?.artist?.identifier

    /**
     * Both song types give Minimize and both video types give Close; the when covers all four
     * values with no else branch.
     */
    internal val closeButtonVariant: DismissVariant
        get() = when (mediaType) {
            MediaType.WEB_UPLOAD_SONG,
            MediaType.Song -> DismissVariant.Minimize
            MediaType.WEB_UPLOAD_VIDEO,
            MediaType.Video -> DismissVariant.Close
        }

    /**
     * Only MediaType.Song gives a Song tracker, so WEB_UPLOAD_SONG is tracked as Video; the lambda
     * re-reads isSessionUser on each use.
     */
    internal val tracker by lazy {
        MediaPlayerTracker(if (mediaType == MediaType.Song) MediaPlayerTracker.Type.Song else MediaPlayerTracker.Type.Video,
                { isSessionUser }, analytics)
    }

    /**
     * Forwards to the default handling only.
     */
    override fun onStateUpdate(newState: SubsequentPageView.State) {
        super.onStateUpdate(newState)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The funnel opened here is closed in onDestroy, so it spans the fragment's whole life,
        // not just its view.
        tracker.beginFunnel()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View = inflater.inflate(
            R.layout.fragment_media_details_container, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // These checks throw before anything is registered on the player, so a failure leaves the
        // shared player's observers and delegate untouched.
        if (session == null) {
            throw RuntimeException("No valid session provided.")
        }

        if (player.proceeding == null) {
            throw RuntimeException("No collection provided to the player")
        }

        // The variant configures the close button for the current mediaType, passing this fragment
        // so the button can act on it.
        closeButtonVariant.adjustCloseButton(view.findViewById<ImageButton>(R.id.mediaDetailsContainer_closeButton), this)

        player.addObserver(displayMediaOnChange)
        player.delegate = this

        // The delegate must exist before onResume attaches the adapter, because each page receives
        // it when it is created.
        detailsDelegate = detailsDelegate()
        view.findViewById<SubsequentPageView>(R.id.mediaDetailsContainer_viewPager).stateListener = this
    }

    override fun onStart() {
        super.onStart()
        // Resets the flag in case a drag that never finished left it set to true, which would make
        // didStopAtLastItem return early.
        Services.shared.miniPlayer.disableNextMediaAction = false
        startPlaybackIfNeeded()
    }

    override fun onResume() {
        super.onResume()
        // The adapter is attached on every resume and detached in onDestroyView, so pages are
        // rebuilt from the player's current proceeding.
        requireView().findViewById<SubsequentPageView>(R.id.mediaDetailsContainer_viewPager).setAdapter(mediaDetailProceedingAdapter, false)

        // Hides the toolbar and turns off the app bar layout behaviour while this full-screen view
        // is shown.
        stackNavigationItem.toolbarVisibility.onNext(false.asOptional())
        stackNavigationItem.disableAppBarLayoutBehavior.onNext(true.asOptional())
        tracker.triggerAppearEvent()
    }

    override fun onStop() {
        super.onStop()
        stopPlaybackIfNeeded()
    }

    override fun onDestroyView() {
        // Embedded page fragments are removed before the adapter is detached.
        mediaDetailProceedingAdapter.removeEmbeddedFragments()
        requireView().findViewById<SubsequentPageView>(R.id.mediaDetailsContainer_viewPager).setAdapter(null, false)
        player.removeObserver(displayMediaOnChange)
        // The player is shared, so the delegate is cleared only if another screen has not already
        // replaced it.
        if (player.delegate == this) {
            player.delegate = null
        }
        detailsDelegate = null
        if (requireView().findViewById<SubsequentPageView>(R.id.mediaDetailsContainer_viewPager).stateListener == this) {
            requireView().findViewById<SubsequentPageView>(R.id.mediaDetailsContainer_viewPager).stateListener = null
        }
        // Runs after all hooks are removed, so a cache restore cannot call back into this view.
        restorePlaybackIfNeeded()
        super.onDestroyView()
    }

    override fun onDestroy() {
        tracker.endFunnel()
        super.onDestroy()
    }

    /**
     * Builds one ProceedingStateFragment per proceeding state in the child fragment manager, using
     * the player both as storage and as the source of the proceeding.
     */
    private val mediaDetailProceedingAdapter: FragmentProceedingAdapter<Single<MediaEntity>> =
            object : FragmentProceedingAdapter<Single<MediaEntity>>() {

                override fun fragment(state: Proceeding<Single<MediaEntity>>, reuseFragment: Fragment?): Fragment {
                    // Each page captures the player, the current session and the current
                    // detailsDelegate when it is constructed.
                    return ProceedingStateFragment(
                            state = state,
                            mediaFragmentType = ProceedingStateFragment.MediaFragmentType.Details(
                                    miniPlayer = player,
                                    session = session,
                                    delegate = detailsDelegate
                            )
                    )
                }

                override val fragmentManager: FragmentManager
                    get() = childFragmentManager

                override val storage: MiniPlayer
                    get() = player

                override val proceeding: Proceeding<Single<MediaEntity>>?
                    get() = player.proceeding

                override fun state(fragment: Fragment): Proceeding<Single<MediaEntity>>? {
                    // Fragments of any other type give null.
                    return (fragment as? ProceedingStateFragment)?.state
                }
            }

    private val displayMediaOnChange = object : MiniPlayer.Observer {
        override fun onMiniPlayerCurrentChange(miniPlayer: MiniPlayer,
                                               newValue: ProceedingData<Single<MediaEntity>>?,
                                               direction: ProceedingDirection?) {
            // If the adapter already shows the new proceeding, for example after the user swiped
            // to it, nothing is refreshed.
            if (newValue?.proceeding == mediaDetailProceedingAdapter.currentUiState) {
                return
            }
            // With no page view attached there is nothing to redraw.
            val pageView = mediaDetailProceedingAdapter.pageView ?: return
            // A shallow move keeps the neighbour page on the far side; any other change refills
            // both neighbours.
            val isShallow = newValue?.type == AutoProceedingMode.Shallow

            (mediaDetailProceedingAdapter.currentFragment as? FragmentSubsequentPageAdapter.FragmentAppearanceLifecycle)
                    ?.onFragmentDisappear()

            // A null player direction gives a null page direction, and invalidateCurrentPage is
            // then called without a direction.
            val pageViewDirection = direction?.getPageViewDirection()
            // Only a forward move driven by the player counts as autoplay for tracking.
            if (pageViewDirection == SubsequentPageView.Direction.NEXT) {
                tracker.triggerEvent(MediaPlayerTracker.Event.AutoPlay)
            }
            // alwaysResetAll is false only for Shallow moves; a null newValue is not Shallow, so
            // it resets all.
            pageView.invalidateCurrentPage(
                    direction = pageViewDirection,
                    alwaysResetAll = !isShallow)
        }

        // Visibility changes of the mini player need no reaction here.
        override fun onMiniPlayerUiVisiblityChange(miniPlayer: MiniPlayer, newValue: Boolean) = Unit
    }

    fun getMediaDetailProceedingAdapter(): FragmentProceedingAdapter<Single<MediaEntity>> = mediaDetailProceedingAdapter

    /**
     * Each call returns a new object with its own errorDialog, so the guard against duplicate
     * dialogs works per delegate instance.
     */
    private fun detailsDelegate(): MediaDetailsFragment.Delegate? {
        return object : MediaDetailsFragment.Delegate {

            private var errorDialog: Dialog? = null

            override fun mediaDetailsRequestClose(source: MediaDetailsFragment) {
                closeButtonVariant.onClose(this@MediaDetailsContainerFragment)
            }

            override fun mediaDetailsRequestStopPlaybackIfNeeded(source: MediaDetailsFragment) {
                closeButtonVariant.stopPlaybackIfNeeded(this@MediaDetailsContainerFragment)
            }

            override fun mediaDetailsRequestToggleSwipeFunctionality(isEnabled: Boolean) {
                requireView().findViewById<SubsequentPageView>(R.id.mediaDetailsContainer_viewPager).isSwipingEnabled = isEnabled
            }

            override fun mediaDetailsTogglePlaybackState(isPlaying: Boolean) {
                if (isPlaying) {
                    tracker.triggerEvent(MediaPlayerTracker.Event.ClickResume)
                } else {
                    tracker.triggerEvent(MediaPlayerTracker.Event.ClickPause)
                }
            }

            override fun mediaDetailsRequestOpenVideoAt(index: Int, videos: BaseStream<Video, out BaseSubscription>) {
                // For index 3 the configuration gets 5 and 3; the map widens each Video to
                // MediaEntity so the player can take the stream.
                val upNext = StreamProceeding(videos, StreamProceedingConfiguration(index + 2, index)).map {
                    it.map<MediaEntity> { video -> video }
                }
                // Swiping is enabled after the player switches to the video proceeding, so the
                // user can move between the listed videos.
                player.proceedTo(upNext, Configuration.video)
                enableSwiping()
            }

            override fun mediaDetailsRequestCloseArrowFadeOut(source: MediaDetailsFragment, hide: Boolean) {
                animateCloseButtonFade(hide == true)
            }

            override fun mediaDetailsRequestToggleCloseArrowVisibility(source: MediaDetailsFragment, shouldHide: Boolean) {
                requireView().findViewById<ImageButton>(R.id.mediaDetailsContainer_closeButton)?.setVisibility(!shouldHide)
            }

            override fun mediaDetailsRequestIsShowingDialog(source: MediaDetailsFragment): Boolean {
                // Reports the container's dialog, not this delegate's errorDialog.
                return this@MediaDetailsContainerFragment.currentDialog?.isShowing == true
            }

            override fun mediaDetailsDidReceiveError(mediaDetailsFragment: MediaDetailsFragment, error: MediaPlaybackError) {
                // Both error kinds show a dialog whose action closes the container with playback
                // stopped.
                when (error) {
                    is MediaPlaybackError.Failed -> {
                        showErrorDialog(errorMessage = error.message, action = { closeDialog(true) })
                    }

                    is MediaPlaybackError.Unknown -> {
                        // Unknown errors are logged before a generic message is shown, because
                        // they carry no message meant for the user.
                        crashlyticsLogOrThrowInDebug(error)
                        val errorMessage = getString(R.string.unspecific_playback_error)
                        showErrorDialog(errorMessage = errorMessage, action = { closeDialog(true) })
                    }
                }
            }

            private fun showErrorDialog(errorMessage: String,
                                        action: (() -> Unit)?) {
                // A second error while one dialog is still showing is dropped, so dialogs do not
                // stack.
                if (this.errorDialog?.isShowing == true) return
                // Without a context, or if no dialog is built, nothing is shown and errorDialog
                // keeps its old value.
                val dialog = context?.confirmationDialog(
                        message = errorMessage,
                        action = action
                ) ?: return
                // Back and outside taps cannot dismiss it, so only the dialog's action closes it.
                dialog.setCancelable(false)
                dialog.setCanceledOnTouchOutside(false)
                dialog.show()
                this.errorDialog = dialog
            }
        }
    }

    /**
     * Fades over 250 ms; the delegate calls this to hide or show the arrow while details are
     * shown.
     */
    internal fun animateCloseButtonFade(hide: Boolean) {
        ((requireView().findViewById<ImageButton>(R.id.mediaDetailsContainer_closeButton)))?.let {
            if (hide) {
                it.fadeOut(duration = 250L)
            } else {
                it.fadeIn(duration = 250L)
            }
        }
    }

    override fun onPageViewStateChanged(source: SubsequentPageView, oldState: SubsequentPageView.State, newState: SubsequentPageView.State) {
        // While a page is being dragged, disableNextMediaAction makes didStopAtLastItem return
        // early; it is cleared when the state leaves Dragging.
        if (newState is SubsequentPageView.State.Dragging) {
            player.disableNextMediaAction = true
        }

        if (oldState is SubsequentPageView.State.Dragging) {
            player.disableNextMediaAction = false
        }
    }

    override fun onPageChanged(direction: SubsequentPageView.Direction?) {
        when (direction) {
            // Only tracked; no other state changes on a backward swipe.
            SubsequentPageView.Direction.PREVIOUS -> tracker.triggerEvent(MediaPlayerTracker.Event.SwipeBack)

            SubsequentPageView.Direction.NEXT -> {
                tracker.triggerEvent(MediaPlayerTracker.Event.SwipeNext)
                player.playback.mediaEntity?.let {
                    // After a forward swipe the decider records this entity, passing the context
                    // even when it is null.
                    MediaSwipeAnimationDecider.disableSwipeAnimationAppearanceFor(it, context)
                }
            }
            else -> {}
        }
    }

    /**
     * Without closeViaBackPress, the modal is dismissed and playback stops only when stopPlayback
     * is true, using dismissRemoteControl as its argument.
     */
    fun closeDialog(stopPlayback: Boolean = false, dismissRemoteControl: Boolean = false) {

        // When requested, navigate back instead of dismissing the modal.
        if (closeViaBackPress) {
            activity?.onBackPressed()
            player.stopPlayback(true)
            return
        }

        if (stopPlayback) {
            player.stopPlayback(dismissRemoteControl)
        }
        modalPresenter?.dismissModalFragment()
    }

    override fun didStopAtLastItem(source: MiniPlayer) {

        // Reaching the end during a drag is ignored, so a swipe does not close the screen.
        if (source.disableNextMediaAction) return

        tracker.triggerEvent(MediaPlayerTracker.Event.AutoPause)
        // Closes through the variant: Minimize for songs, Close for videos.
        closeButtonVariant.onClose(this)
    }

    /** Allows swiping between items in the page view. */
    fun enableSwiping() {
        requireView().findViewById<SubsequentPageView>(R.id.mediaDetailsContainer_viewPager).isSwipingEnabled = true
    }


    /**
     * Only MediaType.Video starts here; WEB_UPLOAD_VIDEO does not.
     */
    private fun startPlaybackIfNeeded() {
        if (mediaType == MediaType.Video) {
            player.playback.requestPlaybackCommand(ArenaMediaPlayback.PlaybackCommand.PLAY)
        }
    }

    /**
     * Pairs with startPlaybackIfNeeded across onStart and onStop, for MediaType.Video only.
     */
    private fun stopPlaybackIfNeeded() {
        if (mediaType == MediaType.Video) {
            player.stopPlayback(true)
        }
    }

    /**
     * Called from onDestroyView, for MediaType.Video only.
     */
    private fun restorePlaybackIfNeeded() {
        if (mediaType == MediaType.Video) {
            player.restorePlaybackPlaybackFromCache()
        }
    }

    /**
     * Reports false to the stack navigation for this screen.
     */
    override val isStackable: Boolean
        get() = false
}
