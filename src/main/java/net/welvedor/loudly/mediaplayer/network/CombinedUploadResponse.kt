/*
 * Gson-mapped model of one upload record from the server, with a shared blank instance; the
 * extractFileUrl extension elsewhere in this package chooses between its mergedFilePath and
 * filePath.
 */
package net.welvedor.loudly.mediaplayer.network

import com.google.gson.annotations.SerializedName
import java.util.Date

/**
 * Several property names differ from their JSON keys (likes to likeCount, cover_image_path to
 * thumbnail), so match server fields by the annotation string.
 */
data class CombinedUploadResponse(
        @SerializedName("id") val id: String,
        @SerializedName("name") val name: String?,
        @SerializedName("name_seo") val nameSeo: String?,
        @SerializedName("description") val description: String?,
        @SerializedName("duration") val duration: Long?,
        @SerializedName("type") val type: String?,
        @SerializedName("artist") val artist: ArtistResponse?,
        @SerializedName("artist_name") val artistName: String?,
        @SerializedName("likes") val likeCount: Int,
        @SerializedName("plays") val playCount: Int,
        @SerializedName("comments_count") val commentCount: Int,
        @SerializedName("is_liked") val isLiked: Boolean,
        @SerializedName("linked_song") val linkedSongResponse: LinkedSongResponse?,
        @SerializedName("created_at") val created: Date,
        @SerializedName("cover_image_path") val thumbnail: String?,
        @SerializedName("file_path") val filePath: String?,
        @SerializedName("merged_file_path") val mergedFilePath: String?,
        @SerializedName("linked_crew") val linkedCrew: List<CrewSongResponse>?,
        @SerializedName("cover_image_aspect_ratio") val coverImageSize: String?,
        @SerializedName("error") val error: String?
) {
    companion object {

        /**
         * Arguments follow constructor order; Date() runs once at companion initialization, so all
         * uses share that timestamp, and extractFileUrl on it yields an empty string.
         */
        val empty = CombinedUploadResponse(
                "", "", "", "",
                0, "", null, "", 0, 0, 0,
                false, null, Date(), "", "",
                null, null, null, null)

    }
}
