/*
 * Callbacks the media info presenter uses to push the whole info, the description with its hashtag
 * links, and a date label built from a string resource and a formatted date.
 */
package net.welvedor.loudly.ui.components.media.discover_card.media_info

import androidx.annotation.StringRes
import com.dravalor.android.js.mucoarena.entity.MediaInfo
import net.welvedor.loudly.ui.helpers.HashtagLink

interface DiscoverCardMediaInfoView {
    fun updateUI(info: MediaInfo)
    fun displayEntityDescription(description: String, hashtags: ArrayList<HashtagLink>)
    fun updateTrackInfoReleasedText(@StringRes textResourceId: Int, dateFormatted: String)
}
