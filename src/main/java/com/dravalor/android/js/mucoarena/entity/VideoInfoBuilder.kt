package com.dravalor.android.js.mucoarena.entity

import com.dravalor.android.js.mucoclient.models.LinkedSong

/**
 * Mutable counterpart of VideoInfo holding only the fields that modified blocks may change.
 */
data class VideoInfoBuilder(
        var mediaInfo: MediaInfo,
        var linkedSong: LinkedSong?
) {
    private var isAudioMuted = true

    constructor(info: VideoInfo) : this(info.mediaInfo, info.linkedSong) {
        isAudioMuted = info.isAudioMuted
    }

    fun build(block: VideoInfoBuilder.() -> Unit) = also(block).toInfo()

    // isAudioMuted is carried over from the source VideoInfo and is not changed by modified blocks
    fun toInfo() = VideoInfo(mediaInfo, linkedSong, isAudioMuted = isAudioMuted)
}
