@file:JvmName("UploadModelKt")

package net.welvedor.loudly.uploads.ui.upload.viewmodel

import java.util.UUID
import net.welvedor.loudly.mediaplayer.model.MediaModelData
import net.welvedor.loudly.mediaplayer.model.UserVideoModel

/**
 * Builds a local model for the upload; id is a fresh random UUID on every call, so two calls
 * never share an id, and a missing thumbnail becomes an empty thumbnail URL.
 */
fun UploadModel.toUserVideoModel(fileUrl: String): UserVideoModel = UserVideoModel.empty().copy(
    mediaModel = MediaModelData.empty().copy(
        id = UUID.randomUUID().toString(),
        name = mediaName,
        thumbnailUrl = thumbnailPath?.path ?: "",
        description = mediaDescription,
        duration = duration,
        fileUrl = fileUrl,
        type = type.name
    ),
    customGenres = customGenres,
    linkedSong = linkedSong,
    audioMuted = isAudioMuted,
    genres = genres
)
