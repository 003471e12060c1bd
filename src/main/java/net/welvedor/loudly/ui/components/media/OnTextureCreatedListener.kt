/*
 * Gives size-change, update and availability callbacks empty defaults, so implementers must write
 * only onSurfaceTextureDestroyed.
 */
package net.welvedor.loudly.ui.components.media

import android.graphics.SurfaceTexture
import android.view.TextureView

interface OnTextureCreatedListener : TextureView.SurfaceTextureListener {
    override fun onSurfaceTextureSizeChanged(p0: SurfaceTexture?, p1: Int, p2: Int) {
        return
    }

    override fun onSurfaceTextureUpdated(p0: SurfaceTexture?) {
        return
    }

    override fun onSurfaceTextureAvailable(p0: SurfaceTexture?, p1: Int, p2: Int) {
        return
    }
}
