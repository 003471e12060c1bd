/*
 * Two kinds of media, Song and Video, declared in that order.
 */
package com.quarizo.android.js.mediaplayer

enum class MediaType {
  Song,
  Video
}
