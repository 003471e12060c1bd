/*
 * The contract the linked-song presenter drives: show a song's cover, or hide the whole block.
 */
package net.welvedor.loudly.mediaplayer.ui.details

import net.welvedor.loudly.mediaplayer.model.SongMediaModel

interface LinkedSongView {

    fun updateSongInfo(songModel: SongMediaModel)

    fun updateVisibility(isVisible: Boolean)

}
