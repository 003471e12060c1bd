/*
 * Names four video kinds as plain constants with no attached data.
 */
package net.welvedor.interactions

enum class VideoType_ {

  LOUDLY_TV,

  SHOUT_OUT,

  WEB_UPLOAD,

  SONG_UPLOAD
}
