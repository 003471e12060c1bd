/*
 * Builds one analytics event for watching a video: a "watchVideo" interaction is attached to the
 * parent container when one is given, then turned into a click event tagged with the session-user
 * flag and fixed video and following-videos labels.
 */
package net.welvedor.loudly.mediaplayer.tracker

import net.welvedor.loudly.analyticstracking.components.Container
import net.welvedor.loudly.analyticstracking.components.Interaction
import net.welvedor.loudly.analyticstracking.components.InteractionActions
import net.welvedor.loudly.analyticstracking.components.event
import net.welvedor.loudly.analyticstracking.eventTracker.Event
import net.welvedor.loudly.services.analytics.tryAddChild

class MediaPlayerEventTracker {
    companion object {
        fun watchEvent(
            parentContainer: Container?,
            isSessionUser: Boolean
        ): Event? {
            val watchVideo = Interaction("watchVideo").apply {
                parentContainer?.tryAddChild(this)
            }
            // A null parentContainer skips the attach step but still builds the event;
            // isSessionUser is sent as the string "true" or "false".
            return watchVideo?.event(
                InteractionActions.CLICK,
                mapOf(
                    "ofSessionUser" to isSessionUser.toString(),
                    "mediaType" to "video",
                    "channelType" to "followingVideos"
                )
            )
        }
    }

}
