/*
 * Shows a video's episode and production titles, play count, creation date and a description with
 * clickable hashtags, as an inflated ConstraintLayout. It holds no data itself. A presenter given
 * through injectPresenter is attached when the view enters a window and sends content back through
 * the DiscoverCardVideoInfoView methods. It is detached when the view leaves the window.
 * injectPresenter must run before the view is attached, because the presenter is a lateinit
 * property.
 */
package net.welvedor.loudly.tv.ui.details.component

import android.content.Context
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.util.AttributeSet

import androidx.constraintlayout.widget.ConstraintLayout

import com.dravalor.android.js.helpers.roundFormatting

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Locale

import kotlinx.android.synthetic.main.discover_card_video_info.view.*

import net.welvedor.loudly.tv.R
import net.welvedor.loudly.tv.model.VideoModel
import net.welvedor.loudly.ui.helpers.HashtagHelper
import net.welvedor.loudly.ui.helpers.HashtagLink

class DiscoverCardVideoInfoItem : ConstraintLayout, DiscoverCardVideoInfoView {

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        // All three constructors lead here, so the layout is inflated into this view as its own
        // children however the view is created.
        inflate(context, R.layout.discover_card_video_info, this)
    }

    /**
     * Formats dates as two-digit day, two-digit month and four-digit year, joined by slashes, in
     * the device's default locale.
     */
    private val dateFormat = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())

    private lateinit var presenter: DiscoverCardVideoInfoPresenter

    fun injectPresenter(presenter: DiscoverCardVideoInfoPresenter) {
        this.presenter = presenter
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The layout editor preview skips this call, so the preview never reads the presenter.
        if (!isInEditMode) {
            presenter.onAttach(this)
        }
    }

    /**
     * The presenter is detached first, which clears its subscriptions and drops its reference to
     * this view.
     */
    override fun onDetachedFromWindow() {
        presenter.onDetach()
        super.onDetachedFromWindow()
    }

    override fun updateVideoInfo(model: VideoModel) {
        episodeName.text = model.episodeTitle
        productionTitle.text = model.productionTitle
        playCount.text = model.playsCount.roundFormatting()
        releasedDate.text = resources.getString(R.string.created_at, dateFormat.format(model.created))
    }

    override fun updateDescription(description: String, hashtags: ArrayList<HashtagLink>) {
        val descriptionLinks = SpannableString(description)
        // The name of each tapped hashtag goes to the presenter, which passes it on to the card
        // actions.
        val annotatedStringClick = HashtagHelper.addClickableLinks(context, descriptionLinks, hashtags) {
            presenter.openHashTag(it)
        }

        // Without LinkMovementMethod the clickable spans would be drawn but would not respond to
        // taps.
        mediaDescription.movementMethod = LinkMovementMethod.getInstance()
        mediaDescription.text = annotatedStringClick
    }

}
