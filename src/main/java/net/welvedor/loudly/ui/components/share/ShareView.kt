/*
 * Inflates the share layout and binds each button to a share action. Every action except cancel
 * goes through dismissAndExecute, which the host replaces so that the dialog closes first. The
 * defaults run the action at once and make cancel do nothing. model must be set before an action
 * reads mediaUrl.
 */
package net.welvedor.loudly.ui.components.share

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import java.net.URL
import net.welvedor.loudly.R
import net.welvedor.loudly.ui.extensions.setVisibility

class ShareView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    var model: ShareModel? = null
    /**
     * Takes the action to run. The default calls it at once, and BottomShareDialog swaps in a
     * version that dismisses first.
     */
    var dismissAndExecute: ((() -> Unit) -> Unit) = { it() }
    var dismissDialog: (() -> Unit) = {}

    /**
     * Computed again from model.mediaUrl() on every read, and it throws while model is null.
     */
    private val mediaUrl: String
        get() = model?.mediaUrl() ?: throw RuntimeException("The data necessary to construct song url must be provided")

    private val shareActionsManager = ShareActionsManager()

    init {
        ConstraintLayout.inflate(context, R.layout.share_view, this)
        addClickHandlers()

        // The manager uses this view's context to start activities and show toasts.
        shareActionsManager.context = context
    }

    private fun addClickHandlers() {
        findViewById<ConstraintLayout>(R.id.shareDialog_copyButton).setOnClickListener {
            dismissAndExecute { this.copyToClipboard() }
        }
        findViewById<TextView>(R.id.shareDialog_cancel).setOnClickListener { dismissDialog() }
        findViewById<ConstraintLayout>(R.id.shareDialog_fbButton).setOnClickListener {
            dismissAndExecute { this.shareUrlOnFacebook() }
        }
        findViewById<ConstraintLayout>(R.id.shareDialog_twitterButton).setOnClickListener {
            dismissAndExecute { this.shareOnTwitter() }
        }
        findViewById<ConstraintLayout>(R.id.shareDialog_emailButton).setOnClickListener {
            dismissAndExecute { this.shareViaEmail() }
        }
        findViewById<ConstraintLayout>(R.id.shareDialog_moreButton).setOnClickListener {
            dismissAndExecute { this.shareUrlNativePopup() }
        }
    }

    /**
     * Hides both the divider and the cancel label. Nothing in this class shows them again.
     */
    fun hideCancelButton() {
        findViewById<View>(R.id.shareDialog_divider).setVisibility(false)
        findViewById<TextView>(R.id.shareDialog_cancel).setVisibility(false)
    }

    internal fun shareUrlNativePopup() =
        shareActionsManager.showShareUrlNative(mediaUrl, R.string.shareDialog_moreSharingTitle)

    /**
     * With model null, also skips the call, so mediaUrl is never read and nothing throws.
     */
    internal fun shareViaEmail() {
        model?.also {
            shareActionsManager.showEmailShareDialog(mediaUrl, it.emailSubject, it.emailMessage)
        }
    }

    internal fun shareOnTwitter() {
        model?.also {
            // URL() throws MalformedURLException if mediaUrl is not a well-formed absolute URL.
            shareActionsManager.showTwitterShareDialog(URL(mediaUrl), it.twitterMessage)
        }
    }

    /**
     * These actions read mediaUrl without a model check, so they throw when model is null.
     */
    internal fun shareUrlOnFacebook() = shareActionsManager.showFacebookShareDialog(mediaUrl)

    internal fun copyToClipboard() = shareActionsManager.copyUrlToClipboard(mediaUrl)
}
