/*
 * Android view for the artist part of a discover card, acting as the passive side of
 * DiscoverCardArtistInfoPresenter. It inflates its layout when constructed, then receives its
 * presenter through init, which attaches this view at once so the presenter starts pushing models.
 * Click listeners set on window attach forward taps to the presenter, and detaching tells the
 * presenter to clear the loaded image and stop its updates. All data arrives through the View
 * interface methods; the class keeps no model of its own.
 */
package net.welvedor.loudly.mediaplayer.ui.discovercard.artistinfo

import android.content.Context
import android.util.AttributeSet
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet

import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.dravalor.android.js.extensions.setVisibility
import com.dravalor.android.js.helpers.roundFormatting

import net.welvedor.loudly.mediaplayer.R

class DiscoverCardArtistInfoItem(
    context: Context,
    attrs: AttributeSet
) : ConstraintLayout(context, attrs),
    DiscoverCardArtistInfoPresenter.View {

    /**
     * Null until init runs; every listener uses a safe call, so taps before then do nothing.
     */
    private var presenter: DiscoverCardArtistInfoPresenter? = null

    init {
        // Inflates into this layout itself, so every findViewById below searches the inflated
        // children.
        inflate(context, R.layout.discover_card_artist_info, this)
    }

    /**
     * Call after construction; onAttached here subscribes the presenter to models and may hide the
     * follow button straight away.
     */
    fun init(presenter: DiscoverCardArtistInfoPresenter) {
        this.presenter = presenter

        presenter.onAttached(this)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // Listeners are set again on each window attach and replace the earlier ones, so
        // re-attaching does not stack them.
        findViewById<TextView>(R.id.discoverCard_locationName).setOnClickListener {
            presenter?.onArtistLocationClick()
        }

        findViewById<Button>(R.id.discoverCard_follow).setOnClickListener { presenter?.onFollowButtonClick() }
        findViewById<ImageView>(R.id.discoverCard_artistLogo).setOnClickListener { presenter?.onArtistLogoClick() }
    }

    /**
     * Called by the presenter for each emitted model; it fills the texts, follow state and image
     * but leaves the location to displayArtistLocation.
     */
    override fun updateUI(info: ArtistInfoModel) {
        findViewById<TextView>(R.id.discoverCard_artistName).apply {
            text = info.artistName
        }

        findViewById<TextView>(R.id.discoverCard_fansCount).apply {
            text = info.fansCount.roundFormatting()
        }

        findViewById<TextView>(R.id.discoverCard_uploadsCount).apply {
            text = info.releasesCount.roundFormatting()
        }

        findViewById<TextView>(R.id.discoverCard_followingCount).apply {
            text = info.idolsCount.roundFormatting()
        }

        updateUIForIsFollowed(info.isFollowed)
        updateProfileImage(info.profileImageUrl)
    }

    override fun displayArtistLocation(locationName: String) {
        findViewById<TextView>(R.id.discoverCard_locationName).apply {
            text = locationName
            setVisibility(true)
        }
    }

    override fun hideFollowButton() {
        findViewById<Button>(R.id.discoverCard_follow).setVisibility(false)
        adjustConstraints()
    }

    /**
     * Clones the constraints currently applied to this layout, moves only the artist name's bottom
     * anchor to the logo's bottom, and applies the set back; all other constraints stay as they
     * were.
     */
    private fun adjustConstraints() {
        val set = ConstraintSet()
        set.clone(this)
        set.connect(R.id.discoverCard_artistName, ConstraintSet.BOTTOM, R.id.discoverCard_artistLogo, ConstraintSet.BOTTOM)
        set.applyTo(this)
    }

    private fun updateUIForIsFollowed(isFollowed: Boolean) {
        val followButton = findViewById<Button>(R.id.discoverCard_follow)
        // The button only mirrors the model: its text and activated state change when a new model
        // arrives, not when the button is tapped.
        if (isFollowed) {
            followButton.text = followButton.context.resources.getText(R.string.userSummary_following)
            followButton.isActivated = true
        } else {
            followButton.text = followButton.context.resources.getText(R.string.userSummary_followUser)
            followButton.isActivated = false
        }
    }

    private fun updateProfileImage(profileImageUrl: String) {
        // Center-crops and then circle-crops the loaded image, showing the default song image
        // until it arrives.
        val requestOptions = RequestOptions
            .bitmapTransform(MultiTransformation(CenterCrop(), CircleCrop()))
            .placeholder(R.drawable.song_image_default)

        Glide
            .with(context)
            .load(profileImageUrl)
            .apply(requestOptions)
            .into(findViewById(R.id.discoverCard_artistLogo))
    }

    override fun clearImageViews() {
        // Cancels any pending Glide load for the logo and releases its resource; the presenter
        // calls this from onDetached.
        Glide.with(this).clear(findViewById<ImageView>(R.id.discoverCard_artistLogo))
    }

    override fun onDetachedFromWindow() {
        // The presenter is told before the superclass call, so it clears images and subscriptions
        // while the view is still attached.
        presenter?.onDetached()
        super.onDetachedFromWindow()
    }
}
