@file:JvmName("UploadModelKt")

package net.welvedor.loudly.uploads.ui.upload.viewmodel

import java.util.UUID
import net.welvedor.loudly.mediaplayer.model.MediaModelData
import net.welvedor.loudly.mediaplayer.model.UserVideoModel

/**
 * Builds a local model for the upload; serverId is a fresh random UUID on every call, so two calls
 * never share an id, and a missing thumbnail becomes an empty picture URL.
 */
fun UploadModel.toUserVideoModel(fileUrl: String): UserVideoModel = UserVideoModel.empty().copy(
    mediaData = MediaModelData.empty().copy(
        serverId = UUID.randomUUID().toString(),
        name = mediaName,
        pictureUrl = thumbnailPath?.path ?: "",
        description = mediaDescription,
        duration = duration,
        hlsPlaylist = fileUrl,
        type = type.name
    ),
    customGenres = customGenres,
    linkedSongData = linkedSong,
    isAudioMuted = isAudioMuted,
    genres = genres
)
