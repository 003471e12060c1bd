/*
 * Opens an app by package name when it has a launch intent; otherwise it opens the URL from source
 * in a new task. It then reports which attempt succeeded as a click event when an interaction is
 * given.
 */
package net.welvedor.loudly.ui.extensions

import android.content.Intent
import android.net.Uri
import androidx.fragment.app.Fragment
import net.welvedor.loudly.analyticstracking.components.Interaction
import net.welvedor.loudly.analyticstracking.components.InteractionActions
import net.welvedor.loudly.analyticstracking.components.event
import net.welvedor.loudly.analyticstracking.ui.analytics

fun Fragment.openMMJWithTracking(source: MMJOpeningSource, interaction: Interaction?) {
    // Stays "error" when neither launch succeeds, including when context is null.
    var action = "error"
    val intent = context?.packageManager?.getLaunchIntentForPackage("com.dravalor.android.mmjam")
    intent?.let {
        startActivity(it)
        action = "mmj"
    } ?: run {
        try {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(source.getUrl()))
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(intent)
            action = "store"
        } catch (e: Exception) {
            // Store could not be opened; tracked as "error".
        }
    }
    // Tracking also runs after failure; a null interaction or null analytics skips it.
    interaction?.also {
        analytics?.track(
                it.event(
                        InteractionActions.CLICK,
                        mapOf("attemptToOpen" to action)
                )
        )
    }
}
