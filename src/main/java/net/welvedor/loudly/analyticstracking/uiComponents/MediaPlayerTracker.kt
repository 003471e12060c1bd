/*
 * Sends analytics for one kind of media player content. Each tap or automatic event becomes an
 * Interaction attached to a shared MediaPlayer container. The interaction events and the
 * container's appear event carry the same mediaType and channelType parameters, both derived from
 * the Type. Events reach the AnalyticsService only when one was supplied, so a null service turns
 * every call into a no-op. beginFunnel must run before endFunnel, because ending acts only on a
 * funnel that is already stored.
 */
package net.welvedor.loudly.analyticstracking.uiComponents

import net.welvedor.loudly.analyticstracking.AnalyticsService
import net.welvedor.loudly.analyticstracking.components.Container
import net.welvedor.loudly.analyticstracking.components.ContainerAction
import net.welvedor.loudly.analyticstracking.components.Funnel
import net.welvedor.loudly.analyticstracking.components.Interaction
import net.welvedor.loudly.analyticstracking.components.beginFunnel
import net.welvedor.loudly.analyticstracking.components.event

class MediaPlayerTracker(
        private val type: Type,
        private val isSessionUser:(() -> Boolean)?,
        private val analytics: AnalyticsService?
) {
    companion object {
        internal const val PLAYER_CONTAINER = "MediaPlayer"
    }
    enum class Type {
        Song, Video, LoudlyTV, TrendingVideo, TrendingSong
    }

    enum class Event(val eventName: String) {
        SwipeNext("swipe_next"),
        SwipeBack("swipe_back"),
        ClickPause("click_pause"),
        ClickResume("click_resume"),
        AutoPlay("auto_play"),
        AutoPause("auto_pause")
    }

    private var playerFunnel: Funnel? = null
    private val container = Container(PLAYER_CONTAINER)

    /**
     * Maps the Type to a media/channel pair; for example, TrendingSong gives mediaType audio and
     * channelType trending. Every type except LoudlyTV also gets isSessionUser, and when no
     * callback was passed its value is the string null.
     */
    private fun getAnalyticsTypeParameter(): MutableMap<String, String> {
        val type = when(type) {
            Type.Song -> Pair("audio", "song")
            Type.Video -> Pair("video", "shoutOut")
            Type.LoudlyTV -> Pair("video", "episode")
            Type.TrendingVideo -> Pair("video", "trending")
            Type.TrendingSong -> Pair("audio", "trending")
        }
        val params = mutableMapOf(
                "mediaType" to type.first,
                "channelType" to type.second
        )
        if (this.type != Type.LoudlyTV) {
            params["isSessionUser"] = isSessionUser?.invoke().toString()
        }
        return params
    }

    private fun analyticsEvent(name: String): net.welvedor.loudly.analyticstracking.eventTracker.Event? {
        // Each call creates a new Interaction and adds it under the shared container before
        // building its event.
        val interaction = Interaction(name)?.also { container?.addChild(it) }
        return interaction?.event(getAnalyticsTypeParameter())
    }

    fun triggerEvent(event: Event) {
        analyticsEvent(event.eventName)?.let { analytics?.track(it) }
    }

    fun triggerAppearEvent() {
        container?.event(ContainerAction.APPEAR, getAnalyticsTypeParameter())?.let { analytics?.track(it) }
    }

    fun beginFunnel() {
        playerFunnel = analytics?.beginFunnel("mediaplayer")
    }

    fun endFunnel() {
        playerFunnel?.end()
    }
}
