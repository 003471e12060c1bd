/*
 * Callbacks the presenter uses to drive the player screen; being a LifecycleOwner lets the
 * presenter observe LiveData scoped to it.
 */
package net.welvedor.loudly.mediaplayer.ui.player

import androidx.lifecycle.LifecycleOwner
import net.welvedor.loudly.videoplayer.model.VideoPlayerModel

interface MediaPlayerView : LifecycleOwner {
    fun preparePlayer(videoList: List<VideoPlayerModel>, mediaId: String)
    /**
     * Receives only newly added items, while replacePlayerData gets the full list plus the item to
     * open.
     */
    fun updatePlayerData(videoList: List<VideoPlayerModel>)
    fun replacePlayerData(videoList: List<VideoPlayerModel>, mediaId: String)
    fun closeVideo()
    fun playVideoAtPosition(position: Int)
    fun playNextVideoChanged(playNextVideo: Boolean)
    fun onCommentsHidden()
    fun openCommentsList(mediaId: String, videoName: String, type: String)
    fun openHashTagList(name: String)
    fun setCurrentPage(position: Int)
    fun showShareDialog(mediaId: String, artistName: String, album: String?, isVideo: Boolean)
}
