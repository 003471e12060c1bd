/*
 * A song is either not linked or linked, with song data and a thumbnail URL that may each be null.
 */
package net.welvedor.loudly.uploads.ui.upload.viewmodel

import net.welvedor.loudly.mediaplayer.model.LinkedSongModel

sealed class LinkedSongState {
    object Empty : LinkedSongState()
    data class Linked(
        val linkedSongData: LinkedSongModel?,
        val thumbnailUrl: String?
    ) : LinkedSongState()
}
