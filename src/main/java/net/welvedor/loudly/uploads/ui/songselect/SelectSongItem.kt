/*
 * One row of the song-selection list: title resource, row kind and data key.
 */
package net.welvedor.loudly.uploads.ui.songselect

data class SelectSongItem(
        val titleResourceId: Int = 0,
        val type: SelectSongItemType,
        val key: String = ""
)
