/*
 * Holds one user video as decoded from a JSON response by Gson, where each @SerializedName maps a
 * JSON key onto a Kotlin property whose name may differ, such as "likes" onto likeCount or
 * "thumb_nail_path" onto thumbnailUrl. The nested "artist" and "linked_song" objects decode into
 * ArtistResponse and LinkedSongResponse.
 */
package net.welvedor.loudly.mediaplayer.network

import com.google.gson.annotations.SerializedName
import java.util.Date

/**
 * Only identifier and artist are declared non-null; every other property is nullable except
 * audioMuted, which declares false as its default.
 */
data class UserVideoResponse(
    @SerializedName("id")
    val identifier: String,
    @SerializedName("name")
    val name: String?,
    @SerializedName("description")
    val description: String?,
    @SerializedName("artist")
    val artist: ArtistResponse,
    @SerializedName("duration")
    val duration: Long?,
    @SerializedName("linked_song")
    val linkedSong: LinkedSongResponse?,
    @SerializedName("likes")
    val likeCount: Int?,
    @SerializedName("plays")
    val playCount: Int?,
    @SerializedName("comments")
    val commentCount: Int?,
    @SerializedName("thumb_nail_path")
    val thumbnailUrl: String?,
    @SerializedName("video_shout_out_file_path")
    val videoFileUrl: String?,
    @SerializedName("merged_video_shout_out_file_path")
    val mergedVideoFileUrl: String?,
    @SerializedName("video_shout_out_file_mimetype")
    val videoFileMimetype: String?,
    @SerializedName("date_release")
    val released: Date?,
    @SerializedName("audio_muted")
    val audioMuted: Boolean = false
)
