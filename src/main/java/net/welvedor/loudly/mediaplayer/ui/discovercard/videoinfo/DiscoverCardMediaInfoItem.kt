/*
 * Displays a discover card's media details (title, play count, release text and a description with
 * clickable hashtags) and forwards user actions to a DiscoverCardMediaInfoPresenter. After
 * inflation, the host calls init, which attaches the view to the presenter and wires the "more"
 * button. From then on the presenter pushes data through the View methods. Taps on hashtags and on
 * the options menu go back to the presenter. When the view leaves the window, it tells the
 * presenter to detach so updates stop.
 */
package net.welvedor.loudly.mediaplayer.ui.discovercard.videoinfo

import android.content.Context
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.dravalor.android.js.extensions.listDialog
import com.dravalor.android.js.helpers.roundFormatting

import net.welvedor.loudly.mediaplayer.R
import net.welvedor.loudly.ui.helpers.HashtagHelper
import net.welvedor.loudly.ui.helpers.HashtagLink

class DiscoverCardMediaInfoItem(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs), DiscoverCardMediaInfoPresenter.View {

    /**
     * Stays null until init is called, so hashtag taps before then do nothing.
     */
    private var presenter: DiscoverCardMediaInfoPresenter? = null
    /**
     * Created on first use, so the factory is built only when the options dialog is first opened.
     */
    private val moreOptionsFactory by lazy { MoreOptionsFactory(context) }

    init {
        inflate(context, R.layout.discover_card_media_info, this)
        val mediaDescription = findViewById<TextView>(R.id.discoverCard_mediaDescription)
        // A movement method is needed for ClickableSpans in the text to react to taps.
        mediaDescription.movementMethod = LinkMovementMethod()
    }

    /**
     * Stores the presenter before calling onAttached, because the presenter may push a description
     * whose hashtag callbacks read this field.
     */
    fun init(presenter: DiscoverCardMediaInfoPresenter) {
        this.presenter = presenter
        presenter.onAttached(this)

        // The safe call means no listener is set if the layout has no such button.
        findViewById<ImageView>(R.id.discoverCard_more)?.setOnClickListener {
            presenter.onMoreButtonClick()
        }
    }

    override fun displayOptionsForUser(isSessionUser: Boolean,
                                       videoId: String,
                                       isFollowed: Boolean,
                                       followHandler: () -> Unit,
                                       deleteHandler: () -> Unit,
                                       reportHandler: () -> Unit,
                                       shareHandler: () -> Unit) {

        // The factory turns the flags and handlers into dialog entries, and the dialog is shown
        // right away on this view's context.
        context.listDialog(moreOptionsFactory.actionsForUser(isSessionUser,
                videoId,
                isFollowed,
                followHandler,
                deleteHandler,
                reportHandler,
                shareHandler)).show()
    }

    override fun updateUI(info: MediaInfoModel) {
        findViewById<TextView>(R.id.discoverCard_mediaTitle).text = info.title
        findViewById<TextView>(R.id.discoverCard_playCount).text = info.playCount.roundFormatting()
    }

    /**
     * The spans are built over the raw description, and each hashtag tap is routed back to the
     * presenter for navigation.
     */
    override fun displayEntityDescription(description: String, hashtags: ArrayList<HashtagLink>) {
        val s = SpannableString(description)
        val string = HashtagHelper.addClickableLinks(context, s, hashtags) { hashtag ->
            presenter?.openSongsForHashtag(hashtag)
        }
        findViewById<TextView>(R.id.discoverCard_mediaDescription).movementMethod = LinkMovementMethod.getInstance()
        findViewById<TextView>(R.id.discoverCard_mediaDescription).text = string
    }

    override fun updateTrackInfoReleasedText(textResourceId: Int, dateFormatted: String) {
        findViewById<TextView>(R.id.discoverCard_releasedDate).text = resources.getString(textResourceId, dateFormatted)
    }

    override fun onDetachedFromWindow() {
        // Detaches the presenter before the view goes away, so its subscriptions are cleared and
        // it holds no reference to this view.
        presenter?.onDetached()
        super.onDetachedFromWindow()
    }
}
