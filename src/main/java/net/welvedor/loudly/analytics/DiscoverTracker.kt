/*
 * Turns taps on the discover screen's chart list and episode list into analytics click events.
 * Each tracking method creates an `Interaction` and attaches it as a child of the matching
 * container. It then converts the interaction into a `CLICK` event with string properties and
 * passes that event to the fragment's analytics service. A null service skips sending. `onResume`
 * registers both containers again for container tracking. Song taps arrive through
 * `onSongClickListener`, which is handed to list code as a callback.
 */
package net.welvedor.loudly.analytics

import com.dravalor.android.js.helpers.NavigationTarget
import com.dravalor.android.js.mucoclient.client.services.HottestTimespan
import net.welvedor.loudly.analyticstracking.AnalyticsService
import net.welvedor.loudly.analyticstracking.components.Container
import net.welvedor.loudly.analyticstracking.components.Interaction
import net.welvedor.loudly.analyticstracking.components.InteractionActions
import net.welvedor.loudly.analyticstracking.components.event
import net.welvedor.loudly.analyticstracking.eventTracker.Event
import net.welvedor.loudly.analyticstracking.ui.analyticsEnsureContainerTracking
import net.welvedor.loudly.analyticstracking.ui.analytics
import net.welvedor.loudly.services.analytics.tryAddChild
import net.welvedor.loudly.services.analytics.tryTrack
import net.welvedor.loudly.ui.components.login.sessionProvider
import net.welvedor.loudly.ui.navigation.DiscoverFragment

/**
 * Coordinates analytic events for important user interactions on the discover screens.
 */
class DiscoverTracker(private val fragment: DiscoverFragment) {

    /**
     * Lazy, so each tracker creates this container once and reuses it for every event and for each
     * `onResume`.
     */
    private val chartListContainer: Container? by lazy {
        Container("ChartList")
    }

    private val loudlyTvContainer: Container? by lazy {
        Container("EpisodeList")
    }

    /**
     * Read from the fragment on every access. If it is null, `tryTrack` is not called and nothing
     * is sent.
     */
    private val analytics: AnalyticsService? get() = fragment.analytics

    /**
     * Receives the artist id first, then the timespan. It always files the event under the chart
     * list container.
     */
    val onSongClickListener: (String, HottestTimespan) -> Unit = { artistId, period ->
        trackSongClickEvent(chartListContainer, period, artistId)
    }

    /**
     * The getter builds a new `Interaction` on every read. Callers keep it in a local variable so
     * that the same instance is both added to the container and turned into the event.
     */
    private val playInteractionEvent: Interaction? get() = Interaction("play")

    fun trackChartListSeeAll(period: HottestTimespan) {
        trackSeeAllEvent(chartListContainer, period)
    }

    fun trackLoudlyTvSeeAll() {
        trackSeeAllEvent(loudlyTvContainer, null)
    }

    private fun trackSeeAllEvent(container: Container?, period: HottestTimespan?) {
        // When `period` is null, as for the episode list, the event carries no properties.
        // `LAST_MONTH` instead yields `ofRecency=monthly`.
        val properties = period?.let {
            mapOf("ofRecency" to recencyForPeriod(it))
        } ?: emptyMap()
        val seeAllEvent = Interaction("seeAll")
        container?.tryAddChild(seeAllEvent)
        val event = seeAllEvent?.let {
            it.event(InteractionActions.CLICK, properties)
        }
        analytics?.tryTrack(event)
    }

    /**
     * Call on every resume so both containers stay registered with the fragment's tracking.
     */
    fun onResume() {
        loudlyTvContainer?.let {
            fragment.analyticsEnsureContainerTracking(it)
        }
        chartListContainer?.let {
            fragment.analyticsEnsureContainerTracking(it)
        }
    }

    fun trackLoudlyTvClickEvent(target: NavigationTarget, isFeatured: Boolean) {
        // Only video-player targets are tracked; any other navigation target returns without an
        // event.
        if (target !is NavigationTarget.VideoPlayer) return
        val interaction = playInteractionEvent
        loudlyTvContainer?.let {
            it.tryAddChild(interaction)
        }
        val event = interaction?.let {
            it.event(InteractionActions.CLICK,
                    mapOf("mediaType" to "video",
                        "ofFeatured" to isFeatured.toString(),
                        "channelType" to "episode"))
        }
        analytics?.tryTrack(event)
    }

    private fun trackSongClickEvent(container: Container?, period: HottestTimespan, artistIdentifier: String) {
        val recency = recencyForPeriod(period)
        val interaction = playInteractionEvent
        container?.let {
            it.tryAddChild(interaction)
        }
        // Falls back to false when there is no session provider or no session.
        val isSessionUser = fragment.sessionProvider?.session?.isSessionUser(artistIdentifier) ?: false
        val event = clickSongInteractionEvent(interaction, isSessionUser, recency)
        analytics?.tryTrack(event)
    }

    private fun clickSongInteractionEvent(interaction: Interaction?, isSessionUser: Boolean, recency: String): Event? {
        return interaction?.let {
            it.event(InteractionActions.CLICK,
                mapOf("mediaType" to "audio",
                    "ofSessionUser" to "$isSessionUser",
                    "ofRecency" to recency,
                    "channelType" to "song"))
        }
    }

    /**
     * `LAST_MONTH` maps to "monthly"; every other timespan, including any added later, maps to
     * "weekly".
     */
    private fun recencyForPeriod(period: HottestTimespan): String {
        return when (period) {
            HottestTimespan.LAST_MONTH -> "monthly"
            else -> "weekly"
        }
    }
}
