/*
 * Gives onVideoSizeChanged an empty default, so implementers override only the callbacks they
 * need.
 */
package net.welvedor.loudly.videoplayer.ui

import com.google.android.exoplayer2.video.VideoListener

interface OnFirstFrameListener: VideoListener {
    override fun onVideoSizeChanged(
        width: Int,
        height: Int,
        unappliedRotationDegrees: Int,
        pixelWidthHeightRatio: Float
    ) {}
}
