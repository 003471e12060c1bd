/*
 * Lists the media kinds that toViolationEntity parses and maps to report entity types.
 */
package net.welvedor.interactions

enum class MediaEntityType {

  LOUDLY_TV,

  SHOUT_OUT,

  WEB_UPLOAD_VIDEO,

  WEB_UPLOAD_SONG,

  SONG
}
