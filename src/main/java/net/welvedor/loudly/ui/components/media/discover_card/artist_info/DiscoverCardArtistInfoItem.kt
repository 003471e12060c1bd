/*
 * Shows an artist's name, counts, location, follow button and round logo on a discover card, and
 * acts as the passive view for DiscoverCardArtistInfoPresenter. The host calls init(presenter),
 * which makes the presenter subscribe to the artist's data and push changes back through the
 * DiscoverCardArtistInfoView methods. Taps on the location, follow button and logo are forwarded
 * to the presenter. On detach the presenter drops its subscriptions and its reference to this
 * view.
 */
package net.welvedor.loudly.ui.components.media.discover_card.artist_info

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.bumptech.glide.Glide
import com.dravalor.android.js.extensions.setVisibility
import com.dravalor.android.js.helpers.roundFormatting
import com.dravalor.android.js.mucoarena.entity.UserInfo
import kotlinx.android.synthetic.main.discover_card_artist_info.view.*
import net.welvedor.loudly.R
import net.welvedor.loudly.ui.extensions.loadImageCroppedCircle

class DiscoverCardArtistInfoItem @JvmOverloads constructor(
        context: Context, attrs: AttributeSet
) : ConstraintLayout(context, attrs), DiscoverCardArtistInfoView {

    init {
        // Inflates with this layout as parent, so the synthetic view properties used below find
        // the children.
        inflate(context, R.layout.discover_card_artist_info, this)
    }

    /**
     * Stays null until init runs; every click handler uses a safe call, so taps before binding do
     * nothing.
     */
    private var presenter: DiscoverCardArtistInfoPresenter? = null

    fun init(presenter: DiscoverCardArtistInfoPresenter) {
        this.presenter = presenter
        // Subscriptions start here at binding time, not on window attach, so updates can arrive
        // before the view is on screen.
        presenter.onAttached(this)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // Listeners are set again on each attach; setting one replaces the previous one.
        discoverCard_locationName.setOnClickListener { presenter?.onArtistLocationClick() }
        discoverCard_follow.setOnClickListener { presenter?.onFollowButtonClick() }
        discoverCard_artistLogo.setOnClickListener { presenter?.onArtistLogoClick() }
    }

    override fun updateUI(info: UserInfo) {
        discoverCard_artistName.text = info.artistName

        // A null fansCount gives null text, which the TextView shows as empty.
        discoverCard_fansCount.text = info.fansCount?.roundFormatting()
        discoverCard_uploadsCount.text = info.releasesInfo.totalCount.roundFormatting()
        discoverCard_followingCount.text = info.idolsCount.roundFormatting()
    }

    override fun displayArtistLocation(locationName: String) {
        discoverCard_locationName.text = locationName
        // The location label is only made visible here; nothing in this class hides it again.
        discoverCard_locationName.setVisibility(true)
    }

    override fun hideFollowButton() {
        discoverCard_follow.visibility = View.GONE
        // GONE takes the button out of the layout, so the name is re-anchored to stay aligned.
        adjustConstraints()
    }

    private fun adjustConstraints() {
        ConstraintSet().apply {
            // Cloning copies the current constraints, so only the one connection below changes
            // before applyTo.
            clone(this@DiscoverCardArtistInfoItem)
            connect(
                net.valnoto.loudly.media.R.id.discoverCard_artistName, ConstraintSet.BOTTOM,
                net.valnoto.loudly.media.R.id.discoverCard_artistLogo, ConstraintSet.BOTTOM
            )
            applyTo(this@DiscoverCardArtistInfoItem)
        }
    }

    override fun updateUIForIsFollowed(followed: Boolean) {
        discoverCard_follow.apply {
            if (followed) {
                text = context.resources.getText(R.string.userSummary_following)
                // A followed artist gets the deactivated state and the follow prompt gets the
                // activated state, which state-based drawables can react to.
                isActivated = false
            } else {
                text = context.resources.getText(R.string.userSummary_followUser)
                isActivated = true
            }
        }
    }

    override fun updateProfileImage(profileImageUrl: String) {
        // Asks the loader not to use the memory cache for this image.
        loadImageCroppedCircle(profileImageUrl, discoverCard_artistLogo, skipMemoryCache = true)
    }

    override fun clearImageViews() {
        // Cancels any pending load and releases the image held by the logo view.
        Glide.with(this).clear(discoverCard_artistLogo)
    }

    override fun onDetachedFromWindow() {
        // The presenter is told before super, so its subscriptions end while the view is still
        // attached.
        presenter?.onDetached()
        super.onDetachedFromWindow()
    }
}
