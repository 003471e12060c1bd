/*
 * Shows a media card's title, play count, release or creation date, and a description with
 * tappable hashtags. The layout is inflated at construction, but data appears only after init
 * hands over a presenter. The presenter subscribes to the media info and pushes results back
 * through the DiscoverCardMediaInfoView callbacks. Hashtag taps and the more button go back to
 * that presenter. Detaching from the window tells the presenter to drop its subscription and its
 * view reference.
 */
package net.welvedor.loudly.ui.components.media.discover_card.media_info

import android.content.Context
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import com.dravalor.android.js.helpers.roundFormatting
import com.dravalor.android.js.mucoarena.entity.MediaInfo
import net.welvedor.loudly.R
import net.welvedor.loudly.ui.helpers.HashtagHelper
import net.welvedor.loudly.ui.helpers.HashtagLink

class DiscoverCardMediaInfoItem @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet
) : ConstraintLayout(context, attrs), DiscoverCardMediaInfoView {

    /**
     * Stays null until init is called, so hashtag taps and detach do nothing before then.
     */
    private var presenter: DiscoverCardMediaInfoPresenter? = null

    init {
        inflate(context, R.layout.discover_card_media_info, this)
        findViewById<TextView>(R.id.discoverCard_mediaDescription).apply {
            // Without LinkMovementMethod, the clickable spans set in displayEntityDescription
            // would be drawn but would not respond to taps.
            movementMethod = LinkMovementMethod()
        }
    }

    fun init(presenter: DiscoverCardMediaInfoPresenter) {
        this.presenter = presenter
        presenter.onAttached(this)
        // The lookup is nullable: if the layout has no more button, no click listener is set.
        findViewById<ImageView?>(R.id.discoverCard_more)?.apply {
            setOnClickListener {
                presenter.onMoreButtonClick()
            }
        }
    }

    override fun updateUI(info: MediaInfo) {
        findViewById<TextView>(R.id.discoverCard_mediaTitle).apply {
            text = info.name.orEmpty()
        }
        findViewById<TextView>(R.id.discoverCard_playCount).apply {
            // A null play count sets the text to null and leaves the field empty.
            text = info.playCount?.roundFormatting()
        }
    }

    override fun displayEntityDescription(description: String, hashtags: ArrayList<HashtagLink>) {
        val clickableDescription = HashtagHelper.addClickableLinks(
            context, SpannableString(description), hashtags
        ) {
            // Forwards the tapped hashtag to the presenter, which passes it on to its Delegate.
            presenter?.requestOpenHashtag(it)
        }
        findViewById<TextView>(R.id.discoverCard_mediaDescription).text = clickableDescription
    }

    override fun updateTrackInfoReleasedText(@StringRes textResourceId: Int, dateFormatted: String) {
        findViewById<TextView>(R.id.discoverCard_releasedDate)
            .text = resources.getString(textResourceId, dateFormatted)
    }

    override fun onDetachedFromWindow() {
        // The presenter is notified before the view finishes detaching, so the subscription stops
        // updating this view.
        presenter?.onDetached()
        super.onDetachedFromWindow()
    }

}
