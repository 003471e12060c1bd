/*
 * Describes a song as Gson reads it from JSON, with the artist, genres and linked crews nested as
 * their own response types. Apart from identifier, artist and linkedCrews, every property is
 * nullable, so callers must handle missing values.
 */
package net.welvedor.loudly.mediaplayer.network

import com.google.gson.annotations.SerializedName
import java.util.Date

/**
 * The cover_image_aspect_ratio value lands in coverImageSize as a plain string. song_release is
 * parsed into java.util.Date, so its text must match the date format the Gson instance uses.
 */
data class SongResponse(
    @SerializedName("id")
    val identifier: String,
    @SerializedName("artist")
    val artist: ArtistResponse,
    @SerializedName("artist_name")
    val artistName:String?,
    @SerializedName("bpm")
    val bpm: Int?,
    @SerializedName("comments")
    val commentCount: Int?,
    @SerializedName("cover_image_path")
    val coverImagePath: String?,
    @SerializedName("description")
    val description: String?,
    @SerializedName("duration")
    val duration: Long?,
    @SerializedName("faves")
    val faveCount: Int?,
    @SerializedName("likes")
    val likeCount: Int?,
    @SerializedName("music_file_mimetype")
    val musicFileMimetype: String?,
    @SerializedName("music_file_path")
    val musicFileUrl: String?,
    @SerializedName("name")
    val name: String?,
    @SerializedName("name_seo")
    val seoName: String?,
    @SerializedName("plays")
    val playCount: Int?,
    @SerializedName("reposts")
    val repostCount: Int?,
    @SerializedName("song_release")
    val songRelease: Date?,
    @SerializedName("source_info")
    val sourceInfo: String?,
    @SerializedName("song_genres")
    val songGenres: List<GenreResponse>?,
    @SerializedName("tags")
    val tags: List<String>?,
    @SerializedName("linked_crews")
    val linkedCrews: List<CrewSongResponse> = emptyList(),
    @SerializedName("cover_image_aspect_ratio")
    val coverImageSize: String?
)
