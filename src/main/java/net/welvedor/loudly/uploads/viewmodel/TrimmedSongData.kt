/*
 * Holds a chosen song with its trim start time and converts it into a LinkedSongModel.
 */
package net.welvedor.loudly.uploads.viewmodel

import net.welvedor.interactions.MediaEntityType
import net.welvedor.loudly.mediaplayer.model.LinkedSongModel

data class TrimmedSongData(
  val songId: String,
  val thumbnailUrl: String?,
  val fileUrl: String,
  val type: String,
  val startTime: Long
) {
  /**
   * startTime is narrowed with toInt, and type must equal the lowercased enum name.
   */
  fun asLinkedSongModel(): LinkedSongModel {
    return LinkedSongModel(
      songIdentifier = this.songId,
      videoIdentifier = null,
      startTime = this.startTime.toInt(),
      isWebUpload = this.type == MediaEntityType.WEB_UPLOAD_SONG.name.toLowerCase()
    )
  }

}
