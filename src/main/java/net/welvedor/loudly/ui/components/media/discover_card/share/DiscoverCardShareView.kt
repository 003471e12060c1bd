/*
 * Callbacks a share presenter uses to show a song's cover and names, and the list of share
 * actions.
 */
package net.welvedor.loudly.ui.components.media.discover_card.share

import net.welvedor.loudly.ui.components.media.discover_card.share.model.ShareSongAction
import net.welvedor.loudly.ui.components.media.discover_card.share.model.SharedSongModel

interface DiscoverCardShareView {
    fun updateSongInfo(model: SharedSongModel)
    fun showShareActions(actions: List<ShareSongAction>)
}
