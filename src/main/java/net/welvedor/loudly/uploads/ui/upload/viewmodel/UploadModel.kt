/*
 * Holds the editable state of one media upload: file path, optional thumbnail, name and
 * description, framing, duration, genres, media type, ownership flag, optional linked song and
 * audio mute.
 */
package net.welvedor.loudly.uploads.ui.upload.viewmodel

import android.net.Uri
import net.welvedor.interactions.MediaEntityType
import net.welvedor.loudly.mediaplayer.model.GenreModel
import net.welvedor.loudly.mediaplayer.model.LinkedSongModel
import net.welvedor.loudly.uploads.helpers.uploadvideo.ImageFilePicker

/**
 * Every property is a var with a default, so UploadModel() starts as an empty landscape upload
 * with a 16 by 9 ratio, a duration of 0 and the WEB_UPLOAD_SONG type, and its fields can be
 * changed in place.
 */
data class UploadModel(
    var mediaPath: String = "",
    var thumbnailPath: Uri? = null,
    var mediaName: String = "",
    var mediaDescription: String = "",
    var imageType: ImageFilePicker.ImageType = ImageFilePicker.ImageType.Landscape,
    var aspectRatio: Pair<Float, Float> = Pair(16f, 9f),
    var duration: Long = 0,
    var genres: List<GenreModel> = emptyList(),
    var customGenres: List<String> = emptyList(),
    var type: MediaEntityType = MediaEntityType.WEB_UPLOAD_SONG,
    var isOwnershipChecked: Boolean = false,
    var linkedSong: LinkedSongModel? = null,
    var isAudioMuted: Boolean = false
)
