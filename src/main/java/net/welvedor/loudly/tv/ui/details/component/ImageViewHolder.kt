package net.welvedor.loudly.tv.ui.details.component

import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide

import net.welvedor.loudly.tv.R
import net.welvedor.loudly.tv.model.VideoAssetModel

/**
 * One gallery thumbnail; the item view is the image itself. A tap passes the asset URL, which the
 * image viewer uses as the image id.
 */
class ImageViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    fun bind(item: VideoAssetModel, clickAction: (String) -> Unit) {
        // The cast throws unless the layout's root view is the ImageView.
        val imageView = itemView as ImageView
        // A recycled holder's earlier load is replaced, because Glide loads into the same view.
        Glide.with(itemView.context)
            .load(item.assetUrl)
            .placeholder(R.drawable.ic_song_image_default_square)
            .into(imageView)
        // The listener is replaced on every bind, so a tap reports the URL of the item bound now.
        imageView.setOnClickListener { clickAction(item.assetUrl) }
    }
}
