/*
 * Shows one media of the mini player's queue and keeps its view in step with the media's data and
 * with the shared playback. The view model is built lazily from the factory and holds the media,
 * the mini player, the session and the delegate. onViewCreated sets up the presenter, the controls
 * and the discover card, then subscribes to the media and playback streams, and every subscription
 * is disposed with the view. Stream values are written to fields and passed to the presenter, but
 * playback values are used only while the playback holds this page's media. Seeking mode and seek
 * bar dragging each switch pager swiping and playback through the delegate, and leaving the page
 * resets seeking mode.
 */
package net.welvedor.loudly.ui.components.media

import android.app.Dialog
import android.os.Bundle
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.dravalor.android.js.extensions.DialogAction
import com.dravalor.android.js.helpers.NavigationTarget
import com.dravalor.android.js.mucoarena.entity.InteractiveMedia
import com.dravalor.android.js.mucoarena.entity.MediaEntity
import com.dravalor.android.js.mucoarena.entity.MediaInfo
import com.dravalor.android.js.mucoarena.entity.MediaSessionRelation
import com.dravalor.android.js.mucoarena.entity.Preview
import com.dravalor.android.js.mucoarena.entity.UserInfo
import com.dravalor.android.js.mucoarena.entity.UserSessionRelation
import com.dravalor.android.js.mucoarena.entity.Video
import com.dravalor.android.js.mucoarena.entity.relationTo
import com.dravalor.android.js.mucoarena.session.Session
import com.dravalor.android.js.stream.base.BaseStream
import com.dravalor.android.js.stream.base.BaseSubscription
import com.quarizo.android.js.mediaplayer.MediaPlaybackError

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.Observables

import java.util.concurrent.TimeUnit

import net.welvedor.loudly.R
import net.welvedor.loudly.jamui.FragmentSubsequentPageAdapter
import net.welvedor.loudly.services.Services
import net.welvedor.loudly.specification.ArenaMediaPlayback
import net.welvedor.loudly.ui.BaseFragment
import net.welvedor.loudly.ui.components.location.showLocationProfilesFragment
import net.welvedor.loudly.ui.components.media.discover_card.artist_info.DiscoverCardArtistInfoItem
import net.welvedor.loudly.ui.components.media.discover_card.artist_info.DiscoverCardArtistInfoPresenter
import net.welvedor.loudly.ui.components.media.discover_card.media_info.DiscoverCardMediaInfoItem
import net.welvedor.loudly.ui.components.media.discover_card.media_info.DiscoverCardMediaInfoPresenter
import net.welvedor.loudly.ui.components.miniplayer.MiniPlayer
import net.welvedor.loudly.ui.components.report.ReportFormFragment
import net.welvedor.loudly.ui.components.report.ReportFormViewModel
import net.welvedor.loudly.ui.components.song.CommentSource
import net.welvedor.loudly.ui.components.song.SquareSongStreamFragment
import net.welvedor.loudly.ui.components.user.showFeaturedSongsForHashtag
import net.welvedor.loudly.ui.components.user.showUserDetail
import net.welvedor.loudly.ui.components.video.UserVideoFragment
import net.welvedor.loudly.ui.extensions.LambdaFactory
import net.welvedor.loudly.ui.extensions.ViewModelPropertyDelegate
import net.welvedor.loudly.ui.extensions.replaceIfNeededLazy
import net.welvedor.loudly.ui.extensions.setVisibility
import net.welvedor.loudly.ui.extensions.showError
import net.welvedor.loudly.ui.helpers.MoreOptionsMediator
import net.welvedor.loudly.ui.navigation.showAlwaysModalPushToStack
import net.welvedor.loudly.ui.navigation.showCommentList

/**
 * One page of the media details pager: a song or video of the mini player's queue with its counts,
 * like, comments, the discover card (media info, artist, the artist's releases and videos) and the
 * playback progress. Whatever concerns the whole pager goes to the [Delegate].
 */
abstract class MediaDetailsFragment : BaseFragment(),
    FragmentSubsequentPageAdapter.FragmentAppearanceLifecycle,
    MediaDetailsPresenter.Delegate,
    DiscoverCardMediaInfoPresenter.Delegate,
    DiscoverCardArtistInfoPresenter.Delegate,
    UserVideoFragment.Delegate,
    OnSeekBarTrackingChangeListener {

    /**
     * Most calls pass the requesting page as source, so the receiver can tell which page asked;
     * swipe toggling, playback state and video opening do not.
     */
    interface Delegate {
        fun mediaDetailsRequestClose(source: MediaDetailsFragment)
        fun mediaDetailsRequestStopPlaybackIfNeeded(source: MediaDetailsFragment)
        fun mediaDetailsRequestToggleSwipeFunctionality(isEnabled: Boolean)
        fun mediaDetailsTogglePlaybackState(isPlaying: Boolean)
        fun mediaDetailsRequestOpenVideoAt(index: Int, videos: BaseStream<Video, out BaseSubscription>)
        fun mediaDetailsRequestCloseArrowFadeOut(source: MediaDetailsFragment, hide: Boolean)
        fun mediaDetailsRequestToggleCloseArrowVisibility(source: MediaDetailsFragment, shouldHide: Boolean)
        /**
         * When this returns true, requestToggleSeekingMode does nothing, so a tap cannot change
         * playback under an open dialog.
         */
        fun mediaDetailsRequestIsShowingDialog(source: MediaDetailsFragment): Boolean
        fun mediaDetailsDidReceiveError(mediaDetailsFragment: MediaDetailsFragment, error: MediaPlaybackError)
    }

    /**
     * Built by the lambda in viewModelFactory. Session and delegate may be null: every delegate
     * call is skipped without a delegate, and the session getter throws without a session.
     */
    class ViewModel(
        val mediaEntity: MediaEntity,
        val miniPlayer: MiniPlayer,
        val session: Session?,
        val delegate: Delegate?
    ) : androidx.lifecycle.ViewModel() {

        /**
         * Kept with the model, so the video row and the player opened from it share one stream.
         */
        val artistVideos: BaseStream<Video, BaseSubscription> by lazy { mediaEntity.artist.videos() }
    }

    /**
     * Internal so a subclass's factory function can set makeViewModel right after construction; it
     * must be set before anything reads viewModel, and every property below goes through it.
     */
    internal val viewModelFactory = LambdaFactory<ViewModel>()
    private val viewModel by ViewModelPropertyDelegate(viewModelFactory, ViewModel::class.java)

    val mediaEntity: MediaEntity
        get() = viewModel.mediaEntity

    val delegate: Delegate?
        get() = viewModel.delegate

    /**
     * The container only shows media details while a session exists.
     */
    protected val session: Session
        get() = viewModel.session ?: throw IllegalStateException("No valid session provided.")

    /**
     * The mini player's playback; it plays whichever page is current, see [isPlaybackOfThisMedia].
     */
    protected val playback: ArenaMediaPlayback
        get() = viewModel.miniPlayer.playback

    /**
     * Built on first use, which is adjustLayout in onViewCreated, and it throws if create returns
     * null for the media's variant.
     */
    val mediaDisplayVariant: MediaDisplayVariant by lazy {
        MediaDisplayVariant.create(mediaEntity, this)
            ?: throw IllegalStateException("No display variant for ${mediaEntity.variant()}.")
    }

    /**
     * Filled from the artist info stream; null until the first value, so location opening and
     * anything that reads the artist's name see nothing until then.
     */
    var artistInfo: UserInfo? = null
        private set

    /**
     * Null until the artist relation stream emits or when it emits an empty value; toggleFollow
     * does nothing while it is null.
     */
    protected var userSessionRelation: UserSessionRelation? = null
        private set

    /**
     * While null, toggleLike does nothing; mediaInfo supplies the comment list title, which is an
     * empty string until it arrives.
     */
    private var mediaSessionRelation: MediaSessionRelation? = null
    private var mediaInfo: MediaInfo? = null

    private val presenter = MediaDetailsPresenter()

    /**
     * isTrackingSeekBar is true while a finger drags the seek bar. duration holds the last total
     * duration in milliseconds, so the label can follow a drag. hasLoaded makes the loaded layout
     * run at most once for each view.
     */
    private var isSeekingMode = false
    private var isTrackingSeekBar = false
    private var duration = 0
    private var hasLoaded = false

    /**
     * Identifiers are compared rather than instances, so a different entity object for the same
     * media still counts as this page's playback.
     */
    private val isPlaybackOfThisMedia: Boolean
        get() = playback.mediaEntity?.identifier == mediaEntity.identifier

    abstract fun getReportType(): ReportFormFragment.ReportType

    abstract fun createMoreDialogOptions(optionsMediator: MoreOptionsMediator): List<DialogAction?>

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_media_details, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A pager can create the view again for the same fragment, so both flags start over and
        // the loaded layout and seeking mode are applied again.
        hasLoaded = false
        isSeekingMode = false

        // The presenter is initialised first because the controls, the discover card and the
        // subscriptions below all call into it.
        presenter.initialise(view)
        presenter.delegate = this
        mediaDisplayVariant.adjustLayout(view)

        initControls(view)
        initDiscoverCard(view)
        addMediaSubscriptions()
        addPlaybackSubscriptions()
    }

    private fun initControls(view: View) {
        view.findViewById<ImageView>(R.id.mediaDetails_likeButton)?.setOnClickListener { toggleLike() }
        view.findViewById<ImageView>(R.id.mediaDetails_commentButton)?.setOnClickListener { openComments() }
        view.findViewById<ImageView>(R.id.mediaDetails_userImage)?.setOnClickListener { openUserProfile() }
        view.findViewById<TextView>(R.id.mediaDetails_artistName)?.setOnClickListener { openUserProfile() }
        // The play button is only shown in seeking mode, so a tap on it leaves seeking mode.
        view.findViewById<ImageButton>(R.id.mediaDetails_playButton)?.setOnClickListener { requestToggleSeekingMode() }
        // This fragment is the listener; see the seek bar section for how a drag pauses progress
        // updates and swiping.
        view.findViewById<SeekBar>(R.id.mediaDetails_seekBar)?.setOnSeekBarChangeListener(this)
    }

    private fun initDiscoverCard(view: View) {
        view.findViewById<DiscoverCardMediaInfoItem>(R.id.discoverCard_mediaInfo)
            ?.init(DiscoverCardMediaInfoPresenter(mediaEntity, this))
        // Reading session here throws IllegalStateException when the view model has none.
        view.findViewById<DiscoverCardArtistInfoItem>(R.id.discoverCard_artistInfo)
            ?.init(DiscoverCardArtistInfoPresenter(mediaEntity.artist, session, this))

        // The releases are shown once the artist's info reports any, see MediaDetailsPresenter.
        childFragmentManager.replaceIfNeededLazy(R.id.discoverCard_artistReleases, {
            SquareSongStreamFragment {
                // Taps on a release go through isInteractionEnabled, so on a preview page the
                // releases cannot be opened.
                SquareSongStreamFragment.ViewModel(onClickShouldProceed = ::isInteractionEnabled)
            }.apply {
                stream = mediaEntity.artist.releases()
            }
        }, ARTIST_RELEASES_TAG)

        // A fragment that the child manager restores under the tag is reused; otherwise a new one
        // is given the view model's stream and attached. The delegate is set in both cases.
        val videosFragment = childFragmentManager.findFragmentByTag(ARTIST_VIDEOS_TAG) as? UserVideoFragment
            ?: UserVideoFragment().also {
                it.stream = viewModel.artistVideos
                childFragmentManager.beginTransaction()
                    .replace(R.id.discoverCard_artistVideos, it, ARTIST_VIDEOS_TAG)
                    .commit()
            }
        videosFragment.delegate = this
    }

    private fun addMediaSubscriptions() {
        // Each of the four streams stores its latest value on the main thread before the presenter
        // draws it, so the actions below act on what the page shows.
        mediaEntity.onMediaInfo
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                mediaInfo = it
                presenter.updateUI(it, mediaDisplayVariant)
            }.disposeOnDestroyView()

        mediaEntity.artist.onInfo
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                artistInfo = it
                presenter.updateUI(it, mediaDisplayVariant)
                // Only a present URL changes the profile image; a null one leaves the current
                // image as it is.
                it.profileImageURL?.let(presenter::updateProfileImage)
            }.disposeOnDestroyView()

        mediaEntity.relationTo(session)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // An empty relation clears the field and passes null as the like state, so the
                // like button shows no liked state and toggling does nothing.
                mediaSessionRelation = it.unwrapped
                presenter.updateUIForIsLiked(it.unwrapped?.isLiked)
            }.disposeOnDestroyView()

        mediaEntity.artist.relationTo(session)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { userSessionRelation = it.unwrapped }
            .disposeOnDestroyView()
    }

    /**
     * The playback is shared by all pages, so its values are only shown while it plays this page's
     * media.
     */
    private fun addPlaybackSubscriptions() {
        // The first time loading ends while this page's media plays, the loaded layout is applied
        // once; loading values for other pages' media are ignored.
        playback.isLoading
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { isLoading ->
                if (isLoading || hasLoaded || !isPlaybackOfThisMedia) return@subscribe
                hasLoaded = true
                presenter.adjustLayoutForHasLoaded()
            }.disposeOnDestroyView()

        // combineLatest waits until both progress and duration have emitted, then emits again
        // whenever either changes.
        Observables.combineLatest(playback.progress, playback.totalDuration)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { (progress, duration) ->
                if (isPlaybackOfThisMedia) updateProgress(progress, duration)
            }.disposeOnDestroyView()

        playback.onError
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { error ->
                val playbackError = error.unwrapped ?: return@subscribe
                if (isPlaybackOfThisMedia) delegate?.mediaDetailsDidReceiveError(this, playbackError)
            }.disposeOnDestroyView()
    }

    /**
     * Progress runs from 0 to 1; the seek bar runs from 0 to 100, the unit of playback seeking.
     */
    private fun updateProgress(progress: Double, duration: Int) {
        // The duration is stored before the view check, so onProgressChanged can still work it
        // out. For example, progress 0.25 with duration 200000 ms sets the bar to 25, the current
        // time to 50 s and the total to 200 s.
        this.duration = duration
        val view = view ?: return
        // During a drag the bar stays under the finger, but the time labels and the cover position
        // still follow playback.
        if (!isTrackingSeekBar) {
            view.findViewById<SeekBar>(R.id.mediaDetails_seekBar)?.progress = (progress * 100).toInt()
        }
        view.findViewById<TextView>(R.id.mediaDetails_currentProgress)?.text = formatTime((progress * duration).toLong())
        view.findViewById<TextView>(R.id.mediaDetails_duration)?.text = formatTime(duration.toLong())
        mediaDisplayVariant.updateCoverArtPosition(progress)
    }

    /**
     * toSeconds truncates, so 59999 ms shows as 59 seconds.
     */
    private fun formatTime(milliseconds: Long) = DateUtils.formatElapsedTime(TimeUnit.MILLISECONDS.toSeconds(milliseconds))

    // _________________ Appearance

    override fun onFragmentAppear() {
        showSwipeAnimationIfNeeded()
    }

    /**
     * Leaving the page ends seeking mode without sending a playback command, unlike
     * requestToggleSeekingMode, and shows the close arrow again.
     */
    override fun onFragmentDisappear() {
        presenter.collapseDiscoverCard()
        if (isSeekingMode) {
            isSeekingMode = false
            presenter.adjustLayoutForSeekingMode(false)
            delegate?.mediaDetailsRequestCloseArrowFadeOut(this, false)
        }
        presenter.resetSeekingAnimationsState()
    }

    /**
     * Nudges the page sideways and back, hinting that the next media is a swipe away, until the
     * user has swiped once for this type of media.
     */
    private fun showSwipeAnimationIfNeeded() {
        // On a view 1080 px wide, the page moves 162 px left over 300 ms and then back to 0 over
        // another 300 ms.
        val view = view ?: return
        if (!MediaSwipeAnimationDecider.shouldShowSwipeAnimationFor(mediaEntity, context)) return
        view.animate()
            .translationX(-view.width * SWIPE_HINT_FRACTION)
            .setDuration(SWIPE_HINT_DURATION)
            .withEndAction {
                view.animate().translationX(0f).setDuration(SWIPE_HINT_DURATION)
            }
    }

    // _________________ Actions

    /**
     * Holds back the next media while the dialog is showing, so the queue does not move on under
     * it.
     */
    fun disablePlayNextSong(dialog: Dialog?) {
        // A null dialog leaves the next media action as it is. setOnDismissListener replaces any
        // dismiss listener already set on the dialog.
        dialog ?: return
        viewModel.miniPlayer.disableNextMediaAction = true
        dialog.setOnDismissListener { viewModel.miniPlayer.disableNextMediaAction = false }
    }

    /**
     * Reading session throws without a session; the result is true only when the session's user is
     * the artist.
     */
    override fun isOwnMedia(): Boolean =
        session.user.identifier == mediaEntity.artist.identifier

    protected fun toggleFollow() {
        userSessionRelation?.toggleFollow()
    }

    protected fun deleteMedia() {
        // The disposable returned by the delete is kept in the view's bag, so the request is
        // disposed when the view is destroyed.
        addToOnDestroyViewBag(mediaDisplayVariant.deleteMedia(mediaEntity))
    }

    protected fun openReportFragment() {
        showAlwaysModalPushToStack(ReportFormFragment { ReportFormViewModel(session, getReportType()) })
    }

    private fun toggleLike() {
        // On a preview, the tap shows the preview info toast instead of changing the like.
        if (!isInteractionEnabled()) {
            showIsPreviewInfo()
            return
        }
        // Does nothing until the relation has arrived. Success needs no handling because the
        // relation stream redraws the like state, and a failure is shown as an error.
        mediaSessionRelation?.toggleLike()
            ?.subscribe({}, { context?.showError(it) })
            ?.disposeOnDestroyView()
    }

    private fun openComments() {
        // Media that is not InteractiveMedia has no comments, so the tap shows the preview info
        // instead.
        val media = mediaEntity as? InteractiveMedia ?: return showIsPreviewInfo()
        val userAuthentication = session.source.userAuthentication
        showCommentList(
            mediaInfo?.name ?: "",
            session,
            media.comments(userAuthentication = userAuthentication),
            CommentSource.Media(mediaEntity)
        )
    }

    private fun showMoreOptions() {
        val optionsMediator = MoreOptionsMediator(context, session)
        // When the mediator returns no dialog, nothing is shown. The next media action is blocked
        // before show and released on dismiss.
        optionsMediator.optionsDialog(createMoreDialogOptions(optionsMediator))?.apply {
            disablePlayNextSong(this)
            show()
        }
    }

    // _________________ MediaDetailsPresenter.Delegate

    override fun notifyDiscoverCardStateChanged(newState: Int) {
        // Only STATE_EXPANDED counts as expanded. Any other state, such as dragging or settling,
        // turns pager swiping back on and shows the close arrow.
        val isExpanded = newState == BottomSheetBehavior.STATE_EXPANDED
        delegate?.mediaDetailsRequestToggleSwipeFunctionality(!isExpanded)
        delegate?.mediaDetailsRequestToggleCloseArrowVisibility(this, isExpanded)
    }

    override fun requestCloseModal() {
        delegate?.mediaDetailsRequestClose(this)
    }

    /**
     * Seeking mode pauses playback and shows the play button and the enlarged progress bar in
     * place of the media details; leaving it resumes playback.
     */
    override fun requestToggleSeekingMode() {
        if (delegate?.mediaDetailsRequestIsShowingDialog(this) == true) return
        isSeekingMode = !isSeekingMode
        // Entering seeking mode sends STOP and leaving it sends PLAY. Presenter and delegate get
        // the new state after the command is sent.
        val isPlaying = !isSeekingMode
        playback.requestPlaybackCommand(
            if (isPlaying) ArenaMediaPlayback.PlaybackCommand.PLAY else ArenaMediaPlayback.PlaybackCommand.STOP
        )
        delegate?.mediaDetailsTogglePlaybackState(isPlaying)
        presenter.toggleSeekingMode(isSeekingMode)
        presenter.adjustLayoutForSeekingMode(isSeekingMode)
        delegate?.mediaDetailsRequestCloseArrowFadeOut(this, isSeekingMode)
    }

    // _________________ Seek bar

    override fun onStartTrackingTouch(p0: SeekBar?) {
        // Swiping is turned off while dragging, so a sideways drag on the bar cannot change the
        // page.
        isTrackingSeekBar = true
        delegate?.mediaDetailsRequestToggleSwipeFunctionality(false)
    }

    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        // Changes made by updateProgress are ignored. For a user drag with duration 200000 ms and
        // progress 30, the label shows 6000000 / 100 = 60000 ms, which is 60 s; multiplying before
        // dividing keeps the precision.
        if (!fromUser) return
        view?.findViewById<TextView>(R.id.mediaDetails_currentProgress)?.text =
            formatTime(duration.toLong() * progress / 100)
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        isTrackingSeekBar = false
        delegate?.mediaDetailsRequestToggleSwipeFunctionality(true)
        // The seek happens only when the finger is lifted, with the bar's 0 to 100 value.
        seekBar?.let { playback.seekTo(it.progress) }
    }

    // _________________ Discover card

    override fun requestOpenHashtag(name: String) {
        // Every '#' is removed from the name, so "#rock" is looked up as "rock". Playback is
        // stopped only after the hashtag has loaded, and a failure shows an error instead.
        Services.shared.arena.hashtagByName(name.replace("#", ""))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                delegate?.mediaDetailsRequestStopPlaybackIfNeeded(this)
                showFeaturedSongsForHashtag(it)
            }, { context?.showError(it) })
            .disposeOnDestroyView()
    }

    override fun requestShowMoreOptions() {
        showMoreOptions()
    }

    override fun openUserProfile() {
        delegate?.mediaDetailsRequestStopPlaybackIfNeeded(this)
        showUserDetail(mediaEntity.artist)
    }

    override fun openLocationProfiles() {
        // Needs a location whose latitude and longitude strings both parse as doubles; if any of
        // them is missing or does not parse, nothing happens and playback keeps going.
        val location = artistInfo?.location ?: return
        val latitude = location.coordinate.latitude?.toDoubleOrNull() ?: return
        val longitude = location.coordinate.longitude?.toDoubleOrNull() ?: return
        delegate?.mediaDetailsRequestStopPlaybackIfNeeded(this)
        showLocationProfilesFragment(NavigationTarget.LocationProfiles(location.name, latitude, longitude, 0))
    }

    /**
     * Previews are not published yet, so nothing can be done with them.
     */
    override fun isInteractionEnabled(): Boolean = mediaEntity !is Preview

    override fun showIsPreviewInfo() {
        // Without a context, for example after the fragment was detached, no toast is shown.
        context?.let { Toast.makeText(it, R.string.mediaDetails_previewInfo, Toast.LENGTH_SHORT).show() }
    }

    // _________________ UserVideoFragment.Delegate

    override fun hideVideoSection() {
        // Hides both the video list and its header.
        view?.findViewById<View>(R.id.discoverCard_artistVideos)?.setVisibility(false)
        view?.findViewById<View>(R.id.discoverCard_artistVideosHeader)?.setVisibility(false)
    }

    override fun openVideoAtIndex(index: Int) {
        // The view model's stream is handed over, so the opened player works on the same stream as
        // the video row.
        delegate?.mediaDetailsRequestOpenVideoAt(index, viewModel.artistVideos)
    }

    companion object {
        /**
         * The tags let the child fragment manager find the release and video fragments again after
         * the view is created anew.
         */
        private const val ARTIST_RELEASES_TAG = "mediaDetails_artistReleases"
        private const val ARTIST_VIDEOS_TAG = "mediaDetails_artistVideos"
        private const val SWIPE_HINT_FRACTION = 0.15f
        private const val SWIPE_HINT_DURATION = 300L
    }
}
