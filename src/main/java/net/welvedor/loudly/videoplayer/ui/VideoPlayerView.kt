/*
 * Callbacks the presenter uses to update UI for each list item by position; shouldPlayToNext is
 * the only one whose result the presenter reads.
 */
package net.welvedor.loudly.videoplayer.ui

import net.welvedor.loudly.videoplayer.player.AVPlayer

interface VideoPlayerView {

    fun adjustLayoutForHasLoaded(position: Int)

    fun closeVideoPlayer()

    fun shouldPlayToNext(position: Int): Boolean

    fun updatePreviewVisibility(position: Int, isVisible: Boolean)

    fun updateProgressVisibility(position: Int, isVisible: Boolean)

    fun setPlayerToView(position: Int, mediaPlayer: AVPlayer)

    fun hideController(position: Int)

    fun setDefaultPreviewState(position: Int)

    fun updateVideoDetailsVisibility(isVisible: Boolean, position: Int)


}
