/*
 * Holds the video data the TV screens use, including counters, the playback path, trivia and
 * assets.
 */
package net.welvedor.loudly.tv.model

import java.util.Date

data class VideoModel(
        val id: String,
        val episodeTitle: String,
        val productionTitle: String,
        val description: String,
        val playsCount: Int,
        val commentsCount: Int,
        val likesCount: Int,
        val featured: Boolean,
        val duration: Int,
        val created: Date,
        val thumbnail: String,
        val videoPath: String,
        val trivia: TriviaModel,
		val assets: List<VideoAssetModel>,
        val isLiked: Boolean) {
    companion object {
        /**
         * The placeholder has empty strings, zero counts, empty trivia and no assets. Its Date is
         * taken once, when the companion object is first set up.
         */
        val empty = VideoModel("", "", "", "", 0, 0, 0, false, 0, Date(),
                "", "", TriviaModel("", "", 0, false), listOf(), false)
    }
}
