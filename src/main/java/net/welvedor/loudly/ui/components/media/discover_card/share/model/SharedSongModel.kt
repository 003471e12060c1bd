/*
 * Holds song and artist details for sharing; songId and thumbnailUrl must be passed, and the other
 * fields default to null.
 */
package net.welvedor.loudly.ui.components.media.discover_card.share.model

data class SharedSongModel(
    val songId: String,
    val thumbnailUrl: String?,
    val songName: String? = null,
    val songSeoName: String? = null,
    val artistName: String? = null,
    val artistFullName: String? = null
)
