package net.welvedor.loudly.mediaplayer.ui.discovercard.videoinfo

import java.util.Date

/**
 * Represents the data needed to display the media info card.
 */
class MediaInfoModel(val videoId: String,
                     val userId: String,
                     val title: String,
                     val playCount: Int,
                     val description: String,
                     val releaseDate: Date?,
                     val isFollowed: Boolean,
                     val reportType: String)
