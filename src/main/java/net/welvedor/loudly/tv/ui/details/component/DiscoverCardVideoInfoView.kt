/*
 * Lets the presenter push a video's details, its description and that description's hashtag links
 * to the display.
 */
package net.welvedor.loudly.tv.ui.details.component

import java.util.ArrayList

import net.welvedor.loudly.tv.model.VideoModel
import net.welvedor.loudly.ui.helpers.HashtagLink

interface DiscoverCardVideoInfoView {
    fun updateVideoInfo(model: VideoModel)
    fun updateDescription(description: String, hashtags: ArrayList<HashtagLink>)
}
