/*
 * Three states for linking a song: loading, or linked or empty, each carrying optional trimmed
 * song data.
 */
package net.welvedor.loudly.ui.components.recorder

import net.welvedor.loudly.uploads.viewmodel.TrimmedSongData

sealed class LinkSongState {
    object Loading: LinkSongState()
    data class Linked(val linkedSongData: TrimmedSongData?): LinkSongState()
    data class Empty(val linkedSongData: TrimmedSongData? = null): LinkSongState()
}
