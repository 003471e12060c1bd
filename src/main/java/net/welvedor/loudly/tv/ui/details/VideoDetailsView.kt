/*
 * Callbacks the presenter drives: player setup and refresh, navigation to comments, the gallery
 * and hashtags, page selection, and auto-advance. It extends LifecycleOwner so the presenter can
 * observe LiveData with the view as owner.
 */
package net.welvedor.loudly.tv.ui.details

import androidx.lifecycle.LifecycleOwner

import net.welvedor.loudly.videoplayer.model.VideoPlayerModel

interface VideoDetailsView : LifecycleOwner {

    fun preparePlayer(videoList: List<VideoPlayerModel>, videoId: String)

    fun updatePlayerData(videoList: List<VideoPlayerModel>)

    fun onCommentsHidden()

    fun openCommentsList(videoId: String, videoName: String)

    fun openImageGalleryViewer(videoId: String, imageId: String)

    fun openHashTagList(name: String)

    fun playVideoAtPosition(position: Int)

    fun playNextVideoChanged(playNextVideo: Boolean)

    fun closeVideo()

}
