/*
 * Turns a media type string into a violation entity kind, falling back to a default when the
 * string matches no media type.
 */
@file:JvmName("ViolationKt")

package net.welvedor.interactions

import java.util.Locale

/**
 * Upper-cases with the root locale before valueOf, so "web_upload_song" becomes WEB_UPLOAD_SONG
 * and maps to WebUpload. A null receiver becomes an empty string, which fails to match and returns
 * defaultType (Song). If defaultType is null, the exception is rethrown.
 */
fun String?.toViolationEntity(defaultType: Violation.EntityType? = Violation.EntityType.Song): Violation.EntityType {
  return try {
    MediaEntityType.valueOf(this.orEmpty().toUpperCase(Locale.ROOT)).toEntityType()
  } catch (e: IllegalArgumentException) {
    defaultType ?: throw e
  }
}

/**
 * Three of the five kinds collapse into WebUpload.
 */
private fun MediaEntityType.toEntityType() = when (this) {
  MediaEntityType.LOUDLY_TV -> Violation.EntityType.LoudlyTvComment
  MediaEntityType.SHOUT_OUT -> Violation.EntityType.WebUpload
  MediaEntityType.WEB_UPLOAD_VIDEO -> Violation.EntityType.WebUpload
  MediaEntityType.WEB_UPLOAD_SONG -> Violation.EntityType.WebUpload
  MediaEntityType.SONG -> Violation.EntityType.Song
}
