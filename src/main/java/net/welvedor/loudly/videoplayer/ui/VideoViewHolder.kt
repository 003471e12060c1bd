package net.welvedor.loudly.videoplayer.ui

import android.view.View
import android.view.ViewGroup
import net.welvedor.loudly.videoplayer.model.VideoPlayerModel

/**
 * Describes one page type shown in the video pager.
 */
interface VideoViewHolder {

    fun getLayoutId(): Int

    fun onPlayVideo(position: Int)

    fun videoDetailsItems(itemLayout: View): List<ViewGroup>

    fun initViewItems(model: VideoPlayerModel, itemLayout: View)

    /**
     * Called once the item has loaded, with the duration of the fade in milliseconds.
     */
    fun adjustLayoutForHasLoaded(itemLayout: View, duration: Long)
}
