/*
 * Shows one video cell. It loads the thumbnail with Glide, sets the title and makes the thumbnail
 * open the item. bind is called again for each item the recycled holder shows.
 */
package net.welvedor.loudly.uploads.ui.following

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import net.welvedor.loudly.mediaplayer.model.UserVideoModel
import net.welvedor.loudly.uploads.R

class FollowingVideoViewHolder(inflater: LayoutInflater,
                               parent: ViewGroup)
	: RecyclerView.ViewHolder(
		inflater.inflate(R.layout.my_tv_video_cell, parent, false)) {

	fun bind(item: UserVideoModel,
	         onItemClicked: (UserVideoModel) -> Unit) {
		// The placeholder stays visible until the image loads. It then cross-fades to the
		// thumbnail.
		Glide.with(itemView.context)
			.load(item.thumbnailUrl)
			.placeholder(R.drawable.ic_song_image_default_square)
			.transition(DrawableTransitionOptions.withCrossFade())
			.into(itemView.findViewById<ImageView>(R.id.videoCell_thumb))
		itemView.findViewById<TextView>(R.id.videoCell_title).text = item.name
		// Only the thumbnail responds to taps. Setting the listener again on each bind replaces
		// the old one, so a reused cell opens its current item.
		itemView.findViewById<ImageView>(R.id.videoCell_thumb).setOnClickListener { onItemClicked.invoke(item) }
	}
}
