// Stand-in for the Twitter kit's tweet composer (not served): the text and link go out through a plain share intent.
package com.twitter.sdk.android.tweetcomposer

import android.content.Context
import android.content.Intent
import java.net.URL

object TweetComposer {

    class Builder(private val context: Context?) {
        private var text: String? = null
        private var url: URL? = null

        fun text(text: String?) = apply { this.text = text }

        fun url(url: URL) = apply { this.url = url }

        fun show() {
            val share = Intent(Intent.ACTION_SEND)
                .setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, listOfNotNull(text, url).joinToString(" "))
            context?.startActivity(Intent.createChooser(share, null))
        }
    }
}
