/*
 * Starts the share targets for a track URL: the Facebook share dialog, the Twitter composer, an
 * email chooser, a clipboard copy and the system share chooser. Every method reads the mutable
 * context field, which must be assigned first. The email, clipboard and native methods do nothing
 * while it is null. Text is resolved from string resource ids through that context at call time.
 */
package net.welvedor.loudly.ui.components.share

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.annotation.StringRes
import com.facebook.share.model.ShareLinkContent
import com.facebook.share.widget.ShareDialog
import com.twitter.sdk.android.tweetcomposer.TweetComposer
import java.net.URL
import net.welvedor.loudly.R
import net.welvedor.loudly.ui.extensions.fromHtml

class ShareActionsManager {
    /**
     * ShareView assigns this in its init, before any click can reach these methods.
     */
    var context: Context? = null

    fun showFacebookShareDialog(songUrl: String) {

        // The safe cast gives null when context is not an Activity. Only the link is shared here,
        // with no message text.
        ShareDialog.show(
            context as? Activity,
            ShareLinkContent.Builder()
                .setContentUrl(Uri.parse(songUrl))
                .build()
        )
    }

    fun showTwitterShareDialog(songUrl: URL, @StringRes textId: Int) {
        // The message is resolved from the resource id here, and the URL is attached to the
        // composer on its own.
        TweetComposer.Builder(context).text(context?.getString(textId)).url(songUrl).show()
    }

    fun showEmailShareDialog(songUrl: String, @StringRes subjectTextId: Int, @StringRes messageTextId: Int) {
        context?.also {
            val emailIntent = Intent(Intent.ACTION_SEND).apply {
                // The rfc822 MIME type limits the chooser to apps that handle email.
                type = "message/rfc822"
                putExtra(Intent.EXTRA_SUBJECT, it.getString(subjectTextId))
                // The message resource is formatted with songUrl as its argument and then passed
                // through fromHtml.
                putExtra(Intent.EXTRA_TEXT, it.getString(messageTextId, songUrl).fromHtml())
            }

            try {
                context?.startActivity(
                    Intent.createChooser(
                        emailIntent,
                        it.getString(R.string.shareDialog_sendMailTitle)
                    )
                )
            } catch (e: ActivityNotFoundException) {
                // If the chooser activity cannot be started, the user gets a short toast in its
                // place.
                Toast.makeText(
                    context, it.getString(R.string.shareDialog_noEmailClient),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    fun copyUrlToClipboard(songUrl: String) {
        context?.also {
            val clipboard = it.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            // The clip label is the localized track string, and the clip text is the bare URL.
            val clip = ClipData.newPlainText(it.getString(R.string.shareDialog_track), songUrl)
            clipboard.setPrimaryClip(clip)

            Toast.makeText(
                context, it.getString(R.string.shareDialog_linkCopied),
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    fun showShareUrlNative(songUrl: String, @StringRes subjectTextId: Int) {
        context?.also { ctx ->
            val moreIntent = Intent(Intent.ACTION_SEND).apply {
                // A plain-text type lets any app that accepts shared text appear in the chooser.
                type = "text/plain"
                putExtra(Intent.EXTRA_SUBJECT, ctx.getString(subjectTextId))
                putExtra(Intent.EXTRA_TEXT, songUrl)
            }

            context?.startActivity(
                Intent.createChooser(
                    moreIntent,
                    ctx.getString(R.string.shareDialog_moreShareTitle)
                )
            )
        }
    }
}
