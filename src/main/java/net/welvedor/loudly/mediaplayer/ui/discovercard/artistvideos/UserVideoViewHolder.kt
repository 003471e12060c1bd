/*
 * Binds one video item by loading its thumbnail into the cover image with Glide, showing a default
 * square image while loading, and making the cover clickable.
 */
package net.welvedor.loudly.mediaplayer.ui.discovercard.artistvideos

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide

import net.welvedor.loudly.mediaplayer.R
import net.welvedor.loudly.mediaplayer.model.UserVideoModel

class UserVideoViewHolder(
        private val onItemClicked: (String, Int) -> Unit,
        inflater: LayoutInflater,
        parent: ViewGroup
) : RecyclerView.ViewHolder(
        inflater.inflate(
                R.layout.discover_card_user_video,
                parent,
                false)) {

    fun bind(model: UserVideoModel) {
        Glide.with(itemView.context)
                .load(model.thumbnailUrl)
                .placeholder(R.drawable.ic_song_image_default_square)
                .into(itemView.findViewById<ImageView>(R.id.userVideo_cover))

        itemView.findViewById<ImageView>(R.id.userVideo_cover)
                .setOnClickListener { onItemClicked(model.id, adapterPosition) }
    }
}
