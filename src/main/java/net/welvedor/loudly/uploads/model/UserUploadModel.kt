/*
 * Carries one uploaded video's display data plus optional streams of its upload status and
 * progress; only those two streams are var, so they can be attached or swapped after construction.
 */
package net.welvedor.loudly.uploads.model

import io.reactivex.Observable
import java.util.Date
import net.welvedor.interactions.MediaEntityType
import net.welvedor.loudly.mediaplayer.model.LinkedSongModel

data class UserUploadModel(
    val id: String,
    val name: String,
    val description: String,
    val artistId: String,
    val artistName: String,
    val duration: Long,
    val linkedSong: LinkedSongModel?,
    val likeCount: Int,
    val playCount: Int,
    val commentCount: Int,
    val thumbnailUrl: String,
    val videoFileUrl: String,
    val videoFileMimetype: String,
    val released: Date,
    val audioMuted: Boolean = false,
    val isLiked: Boolean,
    val genres: List<Int>?,
    val customGenres: List<String>?,
    val type: MediaEntityType,
    var status: Observable<UploadStatus>?,
    var progress: Observable<Float>?
) {
    companion object {
        /**
         * Built once when the companion initializes, so released holds that moment rather than
         * each access time; audioMuted is passed positionally because later arguments follow it.
         */
        val empty = UserUploadModel("", "", "", "", "", 0, null, 0, 0, 0, "", "",
            "", Date(), false, false, null, null, MediaEntityType.WEB_UPLOAD_VIDEO, null, null)
    }
}
