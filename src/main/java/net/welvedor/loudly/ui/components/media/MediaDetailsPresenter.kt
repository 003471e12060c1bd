/*
 * Drives the media details screen: it fills in the title, counts, artist, like state and profile
 * image, and switches the layout between loading, loaded and seeking. It also runs an expandable
 * discover card built on a Material bottom sheet. initialise must run first: it stores the root
 * view, creates the seeking animator and registers this object with the touch handler. Gestures
 * then arrive as onSwipeDown, onTap and onDropDownMovement and are passed on to this class's own
 * Delegate. The bottom sheet is only set up in adjustLayoutForHasLoaded. Every view update is
 * skipped while view is null.
 */
package net.welvedor.loudly.ui.components.media

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_COLLAPSED
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_EXPANDED
import com.dravalor.android.js.helpers.roundFormatting
import com.dravalor.android.js.mucoarena.entity.MediaInfo
import com.dravalor.android.js.mucoarena.entity.UserInfo
import java.math.BigDecimal
import java.math.RoundingMode
import net.welvedor.loudly.R
import net.welvedor.loudly.ui.components.song.MediaDetailsSeekingAnimator
import net.welvedor.loudly.ui.extensions.fadeIn
import net.welvedor.loudly.ui.extensions.loadImageCroppedCircle
import net.welvedor.loudly.ui.extensions.setVisibility

class MediaDetailsPresenter: MediaDetailsTouchHandler.Delegate {

    /**
     * Owner callbacks: card state changes use BottomSheetBehavior's STATE_COLLAPSED or
     * STATE_EXPANDED, a swipe down asks to close, and a tap asks to toggle seeking.
     */
    interface Delegate {
        fun notifyDiscoverCardStateChanged(newState: Int)
        fun requestCloseModal()
        fun requestToggleSeekingMode()
    }

    var delegate: Delegate? = null

    private var seekingAnimator: MediaDetailsSeekingAnimator? = null
    var view: View? = null

    private var mediaTitle = ""
    private var artistName = ""

    fun initialise(view: View) {
        this.view = view
        seekingAnimator = MediaDetailsSeekingAnimator(view)
        // Inside this block, delegate resolves to the touch handler's own property, so this
        // presenter becomes its gesture receiver.
        with(view.findViewById<MediaDetailsTouchHandler>(R.id.mediaDetails_touchHandler)) {
            delegate = this@MediaDetailsPresenter
        }
    }

    private fun initBottomSheet(view: View) {

        with(view) {

            val peekHeight = resources.getDimensionPixelOffset(R.dimen.discover_card_peek_height)

            bottomSheetBehavior = BottomSheetBehavior.from(view.findViewById(R.id.discoverCard_root))

            bottomSheetBehavior?.peekHeight = peekHeight

            // Posting defers the callback until after layout, so the card's measured height is
            // available for the ratio.
            findViewById<ConstraintLayout>(R.id.discoverCard_root).post {
                addBottomSheetCallback(bottomSheetBehavior, peekHeight, this)
            }
        }
    }

    private var bottomSheetBehavior: BottomSheetBehavior<ConstraintLayout>? = null

    private fun addBottomSheetCallback(behavior: BottomSheetBehavior<ConstraintLayout>?, peekHeight: Int, view: View) {
        val sheetBehavior = behavior ?: return
        // If the card still has no height, no callback is added, so the more button gets no click
        // listener and the background never fades.
        if (view.findViewById<ConstraintLayout>(R.id.discoverCard_root).height == 0) return
        // Worked example: a peek of 120 px on a 350 px card gives 0.342857…. RoundingMode.UP
        // rounds this away from zero to 0.35. Building the BigDecimal from the string avoids
        // rounding the double's binary expansion.
        val peekPercent = peekHeight.toDouble() / view.findViewById<ConstraintLayout>(R.id.discoverCard_root).height
        val roundedPercent = BigDecimal(peekPercent.toString()).setScale(2, RoundingMode.UP).toDouble()
        sheetBehavior.addBottomSheetCallback(bottomSheetBehaviour(roundedPercent, view))
    }

    private fun bottomSheetBehaviour(
        moreButtonParentHeightRatio: Double,
        view: View
    ) = object : BottomSheetBehavior.BottomSheetCallback() {

        val button = view.findViewById<TextView>(R.id.discoverCard_moreButton)

        // Last state reported from onSlide; it starts collapsed and is what the more button
        // toggles from.
        var currentState = STATE_COLLAPSED

        init{
            button.setOnClickListener {
                moreButtonClickListener(currentState)
            }
        }

        override fun onStateChanged(bottomSheet: View, newState: Int) {
        }

        override fun onSlide(bottomSheet: View, slideOffset: Float) {
            adjustBottomViewTransparency(slideOffset, moreButtonParentHeightRatio, view)
            // Only an offset of exactly 0f counts as collapsed, so any drag away from the peek
            // (for example 0.01) already switches the label to collapse.
            val newState = when(slideOffset) {
                0f -> STATE_COLLAPSED
                else -> STATE_EXPANDED
            }
            // The UI and the delegate are updated only on a change, not on every slide frame.
            if (newState == currentState) return

            adjustUIForState(newState, view)
            delegate?.notifyDiscoverCardStateChanged(newState)
            currentState = newState
        }
    }

    /**
     * Sets the sheet state and notifies at once. When the sheet then moves, onSlide can report the
     * same new state to the delegate again.
     */
    private fun moreButtonClickListener(currentState: Int) {
        val newState = when(currentState) {
            STATE_COLLAPSED -> STATE_EXPANDED
            else -> STATE_COLLAPSED
        }
        bottomSheetBehavior?.state = newState
        delegate?.notifyDiscoverCardStateChanged(newState)
    }

    private fun adjustUIForState(state: Int, view: View) {
        when(state) {
            // Each state gets a label and an icon drawn above the text. Any other state returns
            // null, which leaves the button untouched.
            BottomSheetBehavior.STATE_COLLAPSED -> Pair(view.resources.getString(R.string.more), R.drawable.expand_less_white_shadow)
            BottomSheetBehavior.STATE_EXPANDED -> Pair(view.resources.getString(R.string.collapse), R.drawable.expand_more_white_shadow)
            else -> null
        }?.run {
            with (view.findViewById<TextView>(R.id.discoverCard_moreButton)) {
                text = first
                view.findViewById<TextView>(R.id.discoverCard_moreButton).setCompoundDrawablesWithIntrinsicBounds(0, second,0,0)
            }
        }
    }

    private fun adjustBottomViewTransparency(
        slideOffset: Float,
        moreButtonParentHeightRatio: Double,
        view: View
    ) {
        // Maps the slide offset to opacity. With a ratio of 0.35, an offset of 0.175 gives alpha
        // 0.5, and 0.35 gives alpha 1.
        view.findViewById<View>(R.id.discoverCard_moreBackground).alpha = (slideOffset / moreButtonParentHeightRatio).toFloat()
    }

    // _________________ Update UI

    internal fun updateUI(info: MediaInfo?, mediaDisplayVariant: MediaDisplayVariant) {
        view?.run {

            // A null info blanks the cached title. A null count sets the count text to null.
            this@MediaDetailsPresenter.mediaTitle = info?.name ?: ""

            // A preview is loaded only when a thumbnail URL exists; otherwise the current preview
            // is left as is.
            info?.thumbnailUrl?.run { mediaDisplayVariant.loadVideoPreview(this) }

            findViewById<TextView>(R.id.mediaDetails_title)?.text = info?.name ?: ""
            findViewById<TextView>(R.id.mediaDetails_commentCount)?.text = info?.commentCount?.roundFormatting()
            findViewById<TextView>(R.id.mediaDetails_likeCount)?.text = info?.likeCount?.roundFormatting()
            findViewById<TextView>(R.id.mediaDetails_title)?.text = mediaTitle
        }
    }

    internal fun updateUIForIsLiked(isLiked: Boolean?) {
        view?.run {
            // A null value leaves the like button's selected state unchanged.
            isLiked ?: return@run
            findViewById<ImageView>(R.id.mediaDetails_likeButton)?.isSelected = isLiked
        }
    }

    internal fun updateUI(artist: UserInfo?, mediaDisplayVariant: MediaDisplayVariant) {
        view?.run {
            // A null artist skips everything, including the song link status update.
            artist ?: return@run
            this@MediaDetailsPresenter.artistName = artist.artistName ?: ""
            findViewById<TextView>(R.id.mediaDetails_artistName)?.text = artistName
            // This only ever shows the release views, so they stay visible if a later artist has
            // no releases.
            if (artist.releasesInfo.totalCount > 0) {
                findViewById<FrameLayout>(R.id.discoverCard_artistReleases)?.setVisibility(true)
                findViewById<TextView>(R.id.discoverCard_artistReleasesHeader)?.setVisibility(true)
            }
            mediaDisplayVariant.updateSongLinkStatus()
        }
    }

    fun toggleSeekingMode(seekingMode: Boolean) {
        seekingAnimator?.toggleSeekingMode(seekingMode)
    }

    // _________________ Layout State

    fun adjustLayoutForHasLoaded() {
        // Spinner off, content on, then the bottom sheet is built. Each call builds the sheet
        // again and queues another callback.
        view?.run {
            findViewById<ProgressBar>(R.id.mediaDetails_progressBar)?.setVisibility(false)
            findViewById<ConstraintLayout>(R.id.mediaDetails_endLayout)?.fadeIn(0f, 0, 250)
            findViewById<ConstraintLayout>(R.id.mediaDetails_playbackProgressLayout)?.setVisibility(true)
            findViewById<ConstraintLayout>(R.id.mediaDetails_currentProgressLayout)?.setVisibility(true)
            findViewById<ConstraintLayout>(R.id.discoverCard_root).setVisibility(true, true)
            initBottomSheet(this)
        }
    }

    fun adjustLayoutForSeekingMode(isSeeking: Boolean) {
        view?.run {
            // Seeking shows the play button and hides the discover card; leaving seeking does the
            // reverse.
            findViewById<ImageButton>(R.id.mediaDetails_playButton)?.setVisibility(isSeeking)
            findViewById<ConstraintLayout>(R.id.discoverCard_root)?.setVisibility(!isSeeking)
        }
    }

    // _______________ Discover Card

    fun collapseDiscoverCard() {
        // Any resulting slide away from the expanded state reaches onSlide, which updates the
        // label and notifies the delegate.
        bottomSheetBehavior?.state = STATE_COLLAPSED
    }

    // _________________ Touch Handler

    override fun onSwipeDown() {
        delegate?.requestCloseModal()
    }

    override fun onTap() {
        delegate?.requestToggleSeekingMode()
    }

    override fun onDropDownMovement(movement: Float) {
        // The movement is negated into scrollY, so a 50 px downward drag gives scrollY -50 and
        // shifts the content 50 px down.
        view?.scrollY = -movement.toInt()
    }

    fun updateProfileImage(profileImageUrl: String) {
        view?.run {
            val profileImageView = findViewById<ImageView>(R.id.mediaDetails_userImage)
            loadImageCroppedCircle(profileImageUrl, profileImageView, true)
        }
    }

    fun resetSeekingAnimationsState() {
        seekingAnimator?.resetState()
    }
}
