@file:JvmName("View_AnalyticsKt")

package net.welvedor.loudly.analyticstracking.ui

import android.view.View

import androidx.fragment.app.Fragment

import net.welvedor.loudly.analyticstracking.AnalyticsService
import net.welvedor.loudly.analyticstracking.components.Container
import net.welvedor.loudly.analyticstracking.components.Interaction
import net.welvedor.loudly.analyticstracking.components.InteractionActions
import net.welvedor.loudly.analyticstracking.components.track

/**
 * Associates a new [Interaction] named [name] with this view and adds it to [parent] if given.
 *
 * A component previously associated with the view is removed from its parent.
 */
fun View.analyticsComponentName(
    name: String,
    analytics: AnalyticsService?,
    parent: Container?
) {
    // Without a service there is nowhere to store the association, so the view is left unchanged.
    if (analytics == null) {
        return
    }
    // The old component is detached first so the parent does not keep a stale child for this view.
    analytics.get(this)?.removeFromParent()

    Interaction(name)?.also {
        parent?.addChild(it)
    }?.also {
        analytics.set(this, it)
    } ?: kotlin.run {
        analytics.set(this, null)
    }
}

/**
 * Registers each view of [mappings] as interaction with the paired name under the first [Container] found.
 */
fun Fragment.analyticsRegisterInteraction(vararg mappings: Pair<String, View>) {
    analytics?.also { service ->
        val container = analyticsFindFirstContainer()
        for ((name, view) in mappings) {
            view.analyticsComponentName(name, service, container)
        }
    }
}

/**
 * Tracks  [InteractionActions.CLICK] click on view. This function will try to find associated component and if so will track click.
 */
fun View.analyticsTryTrackClick(analytics: AnalyticsService?) {
    analytics ?: return

    // Only Interaction components are tracked; other components on the view are ignored.
    analytics.get(this)?.also { (it as? Interaction)?.track(InteractionActions.CLICK) }
}

/**
 * Tracks a click on [view] using the analytics service of this fragment.
 */
fun Fragment.analyticsTryTrackClick(view: View) {
    analytics?.also { view.analyticsTryTrackClick(it) }
}
