/*
 * Describes one video as read from JSON, with Gson filling each property from the key in its
 * SerializedName annotation, so renaming a property is harmless but editing a key string changes
 * what gets parsed.
 */
package net.welvedor.loudly.tv.network

import com.google.gson.annotations.SerializedName
import java.util.Date

/**
 * Nullable texts and created may be missing from the response; how the created_at string becomes a
 * Date depends on the Gson date format configuration.
 */
data class Video(
    @SerializedName("id")
    val id: String,
    @SerializedName("episode_title")
    val episodeTitle: String?,
    @SerializedName("production_title")
    val productionTitle: String?,
    @SerializedName("description")
    val description: String?,
    @SerializedName("plays_count")
    val playsCount: Int,
    @SerializedName("comments_count")
    val commentsCount: Int,
    @SerializedName("likes_count")
    val likesCount: Int,
    @SerializedName("featured")
    val featured: Boolean,
    @SerializedName("duration")
    val duration: Int,
    @SerializedName("created_at")
    val created: Date?,
    @SerializedName("thumb_nail_path")
    val thumbnail: String?,
    @SerializedName("video_shout_out_file_path")
    val videoPath: String?,
    @SerializedName("assets")
    val assets: List<VideoAsset>,
    @SerializedName("trivia")
    val trivia: Trivia,
    @SerializedName("is_liked")
    val isLiked: Boolean
)
