/*
 * Holds a video's media info, linked song and audio-muted flag, and can be built from a client
 * video model. Edits go through VideoInfoBuilder: modified loads this info into a builder, runs
 * the block on it, and returns a new VideoInfo.
 */
package com.dravalor.android.js.mucoarena.entity

import com.dravalor.android.js.mucoclient.models.LinkedSong

data class VideoInfo(
        val mediaInfo: MediaInfo,
        val linkedSong: LinkedSong?,
        val isAudioMuted: Boolean = true
) {
    companion object {
        /**
         * Every argument comes from the client model except two fixed values: null and the Video
         * type name.
         */
        fun from(source: com.dravalor.android.js.mucoclient.models.Video) = VideoInfo(
                MediaInfo(
                        source.name,
                        source.description,
                        source.duration,
                        source.released,
                        source.thumbnailUrl,
                        source.videoFileUrl,
                        source.likeCount,
                        null,
                        source.playCount,
                        source.commentCount,
                        MediaType.Video.name
                ),
                source.linkedSong,
                source.audioMuted
        )
    }

    inline fun modified(block: (VideoInfoBuilder) -> Unit): VideoInfo {
        return VideoInfoBuilder(this).also(block).toInfo()
    }

    inline fun mediaInfoModified(block: (MediaInfoBuilder) -> Unit): VideoInfo {
        // Nests the media-info builder inside the video builder, so the result differs only in
        // mediaInfo.
        return modified { it.mediaInfo = it.mediaInfo.modified(block) }
    }
}
