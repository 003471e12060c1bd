package com.dravalor.android.js.mucoarena.entity

import com.dravalor.android.js.mucoclient.models.LinkedSong

/**
 * Mutable counterpart of VideoInfo holding only the fields that modified blocks may change.
 */
data class VideoInfoBuilder(
        var mediaInfo: MediaInfo,
        var linkedSong: LinkedSong?
) {
    constructor(info: VideoInfo) : this(info.mediaInfo, info.linkedSong)

    fun build(block: VideoInfoBuilder.() -> Unit) = also(block).toInfo()

    // isAudioMuted is not carried by the builder and takes the VideoInfo default
    fun toInfo() = VideoInfo(mediaInfo, linkedSong)
}
