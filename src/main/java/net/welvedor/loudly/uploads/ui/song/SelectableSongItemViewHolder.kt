/*
 * Renders one square song cell that reflects playback. bind stores the model, then either redraws
 * the whole cell through fullRefresh or, for the playback payload, only switches the play/pause
 * icon and the selected tint. The cover click listener is set once in init and reads the item
 * field when tapped, so a tap reports the most recently bound model and does nothing before the
 * first bind. fullRefresh loads the cover and the first linked crew's image with Glide, sets the
 * texts and transition names, and writes a 1-based position when indices are enabled.
 */
package net.welvedor.loudly.uploads.ui.song

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.dravalor.android.js.extensions.setVisibility

import net.welvedor.loudly.mediaplayer.model.SongMediaModel
import net.welvedor.loudly.ui.helpers.HexagonImageView
import net.welvedor.loudly.uploads.R

class SelectableSongItemViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup,
        onItemClicked: (SongMediaModel) -> Unit,
        private val shouldShowCellIndices: Boolean
) : RecyclerView.ViewHolder(inflater.inflate(R.layout.listitem_playable_song_square, parent, false)) {

    /**
     * Null until the first bind; the click listener set in init reads it at click time.
     */
    private var item : SongMediaModel? = null

    init {
        itemView.findViewById<ImageView>(R.id.playableSquareSongCell_cover).setOnClickListener { item?.let(onItemClicked) }
    }

    fun bind(model: SongMediaModel, payloads: List<Any>) {
        item = model
        if (payloads.isNotEmpty()) {
            for (payload in payloads) {
                // payload 1 only updates the playback state, anything else needs a full refresh
                if (payload == SongMediaModel.PLAYBACK_STATUS_CHANGED) {
                    onPlaybackStateChanged(model)
                } else {
                    fullRefresh(model)
                    // fullRefresh already sets every field, playback state included, so the
                    // remaining payloads are skipped.
                    break
                }
            }
        } else {
            fullRefresh(model)
        }
    }

    private fun fullRefresh(model: SongMediaModel) {
        Glide.with(itemView.context)
                .load(model.thumbnailUrl)
                .placeholder(R.drawable.ic_song_image_default_square)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(itemView.findViewById<ImageView>(R.id.playableSquareSongCell_cover))
        // Transition names come from the model id and the song name, so shared-element transitions
        // can match this cell's cover and title views.
        itemView.findViewById<ImageView>(R.id.playableSquareSongCell_cover).transitionName = model.id
        itemView.findViewById<AppCompatTextView>(R.id.playableSquareSongCell_songName).transitionName = model.name
        itemView.findViewById<AppCompatTextView>(R.id.playableSquareSongCell_songName).text = model.name
        itemView.findViewById<AppCompatTextView>(R.id.playableSquareSongCell_artistName).text = model.artist.artistName
        loadLinkedCrewIfNeeded(model)
        onPlaybackStateChanged(model)
        // When indices are off, the position view is left untouched and keeps the text from its
        // layout.
        if (shouldShowCellIndices) {
            itemView.findViewById<AppCompatTextView>(R.id.playableSquareSongCell_position).let {
                // adapterPosition is zero-based, so the first row shows position 1 through the
                // songChart_position string.
                it.text = itemView.resources.getString(R.string.songChart_position, adapterPosition + 1)
            }
        }
    }

    private fun onPlaybackStateChanged(model: SongMediaModel) {
        // A null or false playbackState hides both the icon and the tint; only true shows them.
        itemView.findViewById<ImageView>(R.id.playableSquareSongCell_playPause).setVisibility(isVisible = model.playbackState == true)
        itemView.findViewById<View>(R.id.playableSquareSongCell_selectedTint).setVisibility(isVisible = model.playbackState == true)
    }

    private fun loadLinkedCrewIfNeeded(model: SongMediaModel) {
        // Only the first linked crew is shown; a null or empty list gives null here and hides the
        // hexagon image.
        val singleCrew = model.linkedCrews?.getOrNull(0)
        val linkCrewImage = itemView.findViewById<HexagonImageView>(R.id.playableSquareSongCell_linkCrew)

        if (singleCrew != null) {
            Glide.with(itemView.context)
                    .load(singleCrew.profileImagePath)
                    .into(linkCrewImage)
            linkCrewImage.setVisibility(isVisible = true)
        } else {
            // Hiding matters because holders are recycled and could still show an earlier song's
            // crew.
            linkCrewImage.setVisibility(isVisible = false)
        }
    }
}
