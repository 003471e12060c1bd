/*
 * Mutable counterpart of SongInfo, used to copy a snapshot, change some of its fields and build a
 * new snapshot.
 */
package com.dravalor.android.js.mucoarena.entity

import com.dravalor.android.js.mucoclient.models.CrewSongInfo

data class SongInfoBuilder(
        var mediaInfo: MediaInfo,
        var coverImageDisplayVariant: DisplayVariant,
        var linkedCrews: List<CrewSongInfo>?,
        var seoName: String?,
) {
    constructor(info: SongInfo) : this(
            info.mediaInfo,
            info.coverImageDisplayVariant,
            info.linkedCrews,
            info.seoName,
    )

    /**
     * SongInfo takes seoName before linkedCrews, the reverse of this builder's order.
     */
    fun toInfo() = SongInfo(mediaInfo, coverImageDisplayVariant, seoName, linkedCrews)

    /**
     * apply changes this builder itself, so the edits stay on it after the call.
     */
    fun build(block: SongInfoBuilder.() -> Unit) = apply(block).toInfo()
}
