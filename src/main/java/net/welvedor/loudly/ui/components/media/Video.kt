/*
 * Adapts the shared media details screen to a video: it hides the song-only parts, shows a preview
 * image and joins the TextureView's surface to the player. The holder and playback setters both
 * lead to setDisplay, which acts only once both are present. Either the texture or the playback
 * may arrive first, and whichever comes second attaches the player. The holder is set only through
 * the surface texture listener that adjustLayout registers.
 */
package net.welvedor.loudly.ui.components.media

import android.graphics.SurfaceTexture
import android.view.Surface
import android.view.TextureView
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import net.welvedor.loudly.R
import net.welvedor.loudly.specification.ArenaMediaPlayback
import net.welvedor.loudly.ui.extensions.loadImageWithPlaceholder
import net.welvedor.loudly.ui.extensions.setVisibility
import net.welvedor.loudly.ui.helpers.DisabledScrollView

class Video(mediaDetailsFragment: MediaDetailsFragment) : MediaDisplayVariant(mediaDetailsFragment), OnTextureCreatedListener {
    // A null value only drops the texture; the player's display is set again once a new one is set.
    var holder: SurfaceTexture? = null
        set(value) {
            field = value
            if (value == null) return
            setDisplay()
        }

    /**
     * Null is ignored, so the previous playback keeps its display.
     */
    var playback: ArenaMediaPlayback? = null
        set(value) {
            if (value == null) return
            field = value
            setDisplay()
        }

    /**
     * Shows the preview, hides crew linking, and makes the background invisible rather than gone.
     */
    override fun adjustLayout(view: View?) {
        view?.findViewById<AppCompatImageView>(R.id.mediaDetails_videoViewPreview)
            ?.setVisibility(true)
        view?.findViewById<ConstraintLayout>(R.id.mediaDetails_linkCrewLayout)
            ?.setVisibility(false)
        view?.findViewById<DisabledScrollView>(R.id.mediaDetails_backgroundImage)
            ?.visibility = View.INVISIBLE
        view?.findViewById<TextureView>(R.id.mediaDetails_videoView)
            ?.surfaceTextureListener = this
    }

    override fun showVideoPreview() {
        view?.findViewById<AppCompatImageView>(R.id.mediaDetails_videoViewPreview)
            ?.visibility = View.VISIBLE
    }

    override fun loadVideoPreview(imageUrl: String) {
        // Loads into the preview view with the default square song image as placeholder, then
        // makes that view visible.
        source.loadImageWithPlaceholder(imageUrl, R.drawable.song_image_default_square, view?.findViewById<AppCompatImageView>(R.id.mediaDetails_videoViewPreview))
        view?.findViewById<AppCompatImageView>(R.id.mediaDetails_videoViewPreview)
            ?.visibility = View.VISIBLE
    }

    override fun initVideoPlayback(playback: ArenaMediaPlayback?) {
        // Goes through the playback setter, so null keeps the previous playback, yet the video
        // view is still made visible.
        this.playback = playback
        view?.findViewById<TextureView>(R.id.mediaDetails_videoView)
            ?.visibility = View.VISIBLE
    }

    private fun setDisplay() {
        // Does nothing unless both texture and playback are set; each call wraps the texture in a
        // new Surface for the player.
        holder?.let { holder ->
            playback?.player?.setDisplay(Surface(holder))
        }
    }

    override fun onSurfaceTextureDestroyed(surface: SurfaceTexture?): Boolean {
        // Drops the texture so no later playback gets a surface over it; returning true lets the
        // texture be released.
        holder = null
        return true
    }

    override fun onSurfaceTextureAvailable(surface: SurfaceTexture?, width: Int, height: Int) {
        // Width and height are unused; setting holder attaches the player at once if playback is
        // already set.
        holder = surface
    }
}
