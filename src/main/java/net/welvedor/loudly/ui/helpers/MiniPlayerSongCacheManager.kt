/*
 * Ties mini player caching to a modal's appearance: it caches the current playback when the modal
 * is shown and restores it from the cache when the modal is dismissed.
 */
package net.welvedor.loudly.ui.helpers

import com.dravalor.android.js.navigation.ModalPresenter

import net.welvedor.loudly.ui.components.miniplayer.MiniPlayer

class MiniPlayerSongCacheManager(val miniPlayer: MiniPlayer) : ModalPresenter.AppearanceEventListener {
    override fun onShown() {
        miniPlayer.cacheCurrentPlayback()
    }

    override fun onDismiss() {
        miniPlayer.restorePlaybackPlaybackFromCache()
    }
}
