package net.welvedor.loudly.ui.components.video

import com.dravalor.android.js.mucoarena.entity.MediaInfo

/**
 * Display side of LinkedSongPresenter: receives cover info and visibility.
 */
interface LinkedSongView {
    fun updateSongInfo(mediaInfo: MediaInfo)
    fun updateVisibility(isVisible: Boolean)
}
