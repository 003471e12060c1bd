/*
 * Binds one VideoModel into a video cell. Glide loads the thumbnail with a placeholder and a
 * crossfade, and the episode and production titles fill two TextViews. Tapping the thumbnail hands
 * a VideoPlayer navigation target to the callback supplied by the adapter.
 */
package net.welvedor.loudly.tv.ui.video_list

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.dravalor.android.js.helpers.NavigationTarget

import net.welvedor.interactions.MediaEntityType
import net.welvedor.loudly.tv.R
import net.welvedor.loudly.tv.model.VideoModel

class EpisodeViewHolder(
  inflater: LayoutInflater,
  parent: ViewGroup
) : RecyclerView.ViewHolder(inflater.inflate(R.layout.video_cell, parent, false)) {

  fun bind(
    model: VideoModel,
    onItemClicked: (NavigationTarget.VideoPlayer) -> Unit,
    setTransitionName: Boolean
  ) {
    Glide.with(itemView.context)
      .load(model.thumbnail)
      .placeholder(R.drawable.ic_song_image_default_square)
      .transition(DrawableTransitionOptions.withCrossFade())
      .into(itemView.findViewById<ImageView>(R.id.videoCell_thumb))
    if (setTransitionName) {
      // Setting the video id as the transition name lets a shared-element transition match this
      // thumbnail to the player screen.
      val thumbView = itemView.findViewById<ImageView>(R.id.videoCell_thumb)
      thumbView.transitionName = model.id
    }

    itemView.findViewById<TextView>(R.id.videoCell_title).text = model.episodeTitle
    itemView.findViewById<TextView>(R.id.videoCell_subTitle).text = model.productionTitle

    // The listener is replaced on every bind, so a recycled holder always navigates to the model
    // it currently shows.
    itemView.findViewById<ImageView>(R.id.videoCell_thumb).setOnClickListener {
      // model.id is passed as both of the first two arguments, with the LOUDLY_TV entity type name
      // as the third.
      onItemClicked(NavigationTarget.VideoPlayer(
          model.id,
          model.id,
          MediaEntityType.LOUDLY_TV.name
      ))
    }
  }
}
