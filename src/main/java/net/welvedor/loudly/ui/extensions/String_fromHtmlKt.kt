/*
 * Parses the string as HTML into a Spanned, using legacy mode from API 24 and the one-argument
 * overload on older releases.
 */
package net.welvedor.loudly.ui.extensions

import android.os.Build
import android.text.Html
import android.text.Spanned

fun String.fromHtml(): Spanned {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        Html.fromHtml(this, Html.FROM_HTML_MODE_LEGACY)
    } else {
        Html.fromHtml(this)
    }
}
