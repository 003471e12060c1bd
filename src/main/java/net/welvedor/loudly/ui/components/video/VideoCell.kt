/*
 * ViewHolder for one video. Assigning video subscribes to its info and loads the thumbnail, with
 * the subscription tied to recycling through disposeOnRecycle. Recycling also clears the image
 * load.
 */
package net.welvedor.loudly.ui.components.video

import android.view.View
import com.bumptech.glide.Glide
import com.dravalor.android.js.mucoarena.entity.Video
import com.dravalor.android.js.mucoarena.entity.VideoInfo
import com.dravalor.android.js.ui.RoundedCornersImageView
import net.welvedor.loudly.R
import net.welvedor.loudly.ui.extensions.loadImage
import net.welvedor.loudly.ui.helpers.BaseViewHolder

class VideoCell(override val view: View) : BaseViewHolder(view) {

    var video: Video? = null
        set(value) {
            field = value
            field?.onInfo?.subscribe { updateUI(it) }?.disposeOnRecycle()
        }
    var handleInteraction: (() -> Unit)? = null

    init {
        // The listener is set once and reads handleInteraction at click time, so rebinding only
        // needs to replace the lambda.
        view.setOnClickListener { handleInteraction?.invoke() }
    }

    private fun updateUI(videoInfo: VideoInfo?) {
        view.context.loadImage(
            videoInfo?.mediaInfo?.thumbnailUrl,
            view.findViewById<RoundedCornersImageView>(R.id.videoCell_thumb)
        )
    }

    override fun recycle() {
        super.recycle()
        // Clearing the Glide request keeps a reused cell from showing the previous video's
        // thumbnail.
        Glide.with(view.context).clear(view.findViewById<RoundedCornersImageView>(R.id.videoCell_thumb))
    }
}
