/*
 * Binds one upload to a video cell: it loads the thumbnail with a placeholder and cross-fade, sets
 * the title and makes a thumbnail tap report a VideoPlayer target.
 */
package net.welvedor.loudly.uploads.ui.mytv

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.dravalor.android.js.helpers.NavigationTarget
import net.welvedor.interactions.MediaEntityType
import net.welvedor.loudly.uploads.R
import net.welvedor.loudly.uploads.model.UserUploadModel

class MyTvViewHolder(inflater: LayoutInflater, parent: ViewGroup) : RecyclerView.ViewHolder(inflater.inflate(R.layout.my_tv_video_cell, parent, false)) {

    fun bind(model: UserUploadModel, onItemClicked: (NavigationTarget.VideoPlayer) -> Unit) {
        Glide.with(itemView.context)
                .load(model.thumbnailUrl)
                .placeholder(R.drawable.ic_song_image_default_square)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(itemView.findViewById<ImageView>(R.id.videoCell_thumb))

        itemView.findViewById<TextView>(R.id.videoCell_title).text = model.name

        // The listener is set again on every bind, so a recycled holder reports the model it
        // currently shows, with its artistId, id and the WEB_UPLOAD_VIDEO type name.
        itemView.findViewById<ImageView>(R.id.videoCell_thumb).setOnClickListener {
            onItemClicked.invoke(NavigationTarget.VideoPlayer(model.artistId, model.id, MediaEntityType.WEB_UPLOAD_VIDEO.name))
        }

    }
}
