/*
 * Maps a player video model onto an upload model, copying fields across, converting genres and
 * type, and attaching whatever status and progress streams the caller supplies.
 */
package net.welvedor.loudly.uploads.model

import io.reactivex.Observable
import java.util.Locale
import net.welvedor.interactions.MediaEntityType
import net.welvedor.loudly.mediaplayer.model.UserVideoModel

/**
 * artistId can override the video's own artist id. Each genre becomes its id as an Int. type is
 * uppercased with Locale.ROOT so "web_upload_video" matches WEB_UPLOAD_VIDEO on any device locale,
 * and valueOf throws IllegalArgumentException when no constant matches.
 */
fun UserVideoModel.toUploadModel(
    statusObservable: Observable<UploadStatus>? = null,
    progressObservable: Observable<Float>? = null,
    artistId: String = this.artist.id
): UserUploadModel = UserUploadModel(
    id = this.id,
    name = this.name,
    description = this.description,
    artistId = artistId,
    artistName = this.artist.artistName,
    duration = this.duration,
    linkedSong = this.linkedSong,
    likeCount = this.likeCount,
    playCount = this.playCount,
    commentCount = this.commentCount,
    thumbnailUrl = this.thumbnailUrl,
    videoFileUrl = this.fileUrl,
    videoFileMimetype = this.videoFileMimetype,
    released = this.released,
    audioMuted = this.audioMuted,
    isLiked = this.isLiked,
    genres = this.genres?.map { it.id.toInt() },
    customGenres = this.customGenres,
    type = MediaEntityType.valueOf(this.type.toUpperCase(Locale.ROOT)),
    status = statusObservable,
    progress = progressObservable
)
