/*
 * Fills one square song cell from a MediaModel on each bind. Glide loads the cover with a
 * placeholder and a crossfade, then the texts and transition names are set. Cover taps are
 * reported as InteractionTarget.SongCover, carrying the model id and the adapter position.
 */
package net.welvedor.loudly.uploads.ui.song

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.dravalor.android.js.extensions.setVisibility

import net.welvedor.loudly.mediaplayer.model.MediaModel
import net.welvedor.loudly.mediaplayer.model.SongMediaModel
import net.welvedor.loudly.mediaplayer.ui.discovercard.latestreleases.InteractionTarget
import net.welvedor.loudly.ui.helpers.HexagonImageView
import net.welvedor.loudly.uploads.R

internal class SongItemViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
) : RecyclerView.ViewHolder(inflater.inflate(R.layout.listitem_song_square, parent, false)) {

    fun bind(
            model: MediaModel,
            showCellIndexes: Boolean,
            onItemClicked: (target: InteractionTarget) -> Unit
    ) {
        Glide.with(itemView.context)
                .load(model.thumbnailUrl)
                .placeholder(R.drawable.ic_song_image_default_square)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(itemView.findViewById<ImageView>(R.id.squareSongCell_cover))
        itemView.findViewById<ImageView>(R.id.squareSongCell_cover).transitionName = model.id
        itemView.findViewById<AppCompatTextView>(R.id.squareSongCell_songName).transitionName = model.name
        itemView.findViewById<AppCompatTextView>(R.id.squareSongCell_songName).text = model.name
        itemView.findViewById<AppCompatTextView>(R.id.squareSongCell_artistName).text = model.artist.artistName
        // Listeners are replaced on every bind, so a recycled holder reports the model it now
        // shows; adapterPosition is read when the tap happens, not when the cell is bound.
        itemView.findViewById<ImageView>(R.id.squareSongCell_cover).setOnClickListener {
            onItemClicked(InteractionTarget.SongCover(model.id, adapterPosition))
        }
        (model as? SongMediaModel)?.let { loadLinkedCrewIfNeeded(it, onItemClicked) }
        if (showCellIndexes) {
            itemView.findViewById<AppCompatTextView>(R.id.squareSongCell_position).let {
                // adapterPosition is zero-based, so the first row reads as position 1.
                it.text = itemView.resources.getString(R.string.songChart_position, adapterPosition + 1)
            }
        }
    }

    private fun loadLinkedCrewIfNeeded(model: SongMediaModel, onItemClicked: (target: InteractionTarget) -> Unit) {
        // Only the first crew counts; a null or empty list yields null and hides the image.
        val singleCrew = model.linkedCrews?.getOrNull(0)
        val linkCrewImage = itemView.findViewById<HexagonImageView>(R.id.squareSongCell_linkCrew)

        if (singleCrew != null) {
            Glide.with(itemView.context)
                    .load(singleCrew.profileImagePath)
                    .into(linkCrewImage)
            linkCrewImage.setVisibility(isVisible = true)
            // Captures this crew's id at bind time, and the next bind that has a crew replaces the
            // listener.
            linkCrewImage.setOnClickListener { onItemClicked(InteractionTarget.LinkedCrew(singleCrew.id)) }
        } else {
            linkCrewImage.setVisibility(isVisible = false)
        }
    }
}
