/*
 * Holds an immutable snapshot of a song: its media info, cover layout, SEO name and linked crews.
 * Changed copies are made through SongInfoBuilder, either by editing top-level fields or by
 * editing only mediaInfo. from() builds a snapshot from the client's song model.
 */
package com.dravalor.android.js.mucoarena.entity

import com.dravalor.android.js.mucoclient.models.CrewSongInfo

data class SongInfo(
        val mediaInfo: MediaInfo,
        val coverImageDisplayVariant: DisplayVariant,
        val seoName: String?,
        val linkedCrews: List<CrewSongInfo>?,
) {
    /**
     * The builder starts from this instance's values, so fields the block leaves alone keep them;
     * the result is a new SongInfo and this one is unchanged.
     */
    fun modified(block: SongInfoBuilder.() -> Unit) = SongInfoBuilder(this).run {
        block(this)
        toInfo()
    }

    /**
     * The block edits a copy of mediaInfo, which replaces the builder's mediaInfo before the outer
     * SongInfo is built.
     */
    fun mediaInfoModified(block: MediaInfoBuilder.() -> Unit) = SongInfoBuilder(this).run {
        mediaInfo = MediaInfoBuilder(mediaInfo).run {
            block(this)
            toInfo()
        }
        toInfo()
    }

    companion object {
        /**
         * Some names differ from the client model: songRelease becomes releaseDate, coverImageUrl
         * becomes thumbnailUrl, musicFileUrl becomes mediaFileUrl and commentsCount becomes
         * commentCount. A missing cover size gives Square.
         */
        fun from(source: com.dravalor.android.js.mucoclient.models.Song) = SongInfo(
                mediaInfo = MediaInfo(
                        name = source.name,
                        description = source.description,
                        duration = source.duration,
                        releaseDate = source.songRelease,
                        thumbnailUrl = source.coverImageUrl,
                        mediaFileUrl = source.musicFileUrl,
                        likeCount = source.likeCount,
                        isLiked = source.isLiked,
                        playCount = source.playCount,
                        commentCount = source.commentsCount,
                        type = source.type,
                ),
                coverImageDisplayVariant = DisplayVariant.toDisplayVariant(source.coverImageSize),
                linkedCrews = source.linkedCrews,
                seoName = source.seoName,
        )
    }
}
