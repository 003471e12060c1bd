/*
 * Fills one small song row and reports taps on its cover art. bind must run on every reuse,
 * because it sets the cover image, the texts, the transition names and the click listener from the
 * given model. Glide loads the cover art. The cover's scale type and padding change only for
 * SongMediaModel items, based on their display variant. When asked, the row also shows a one-based
 * position label.
 */
package net.welvedor.loudly.uploads.ui.song

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.dravalor.android.js.helpers.roundFormatting

import net.welvedor.loudly.uploads.R
import net.welvedor.loudly.mediaplayer.model.DisplayVariant
import net.welvedor.loudly.mediaplayer.model.MediaModel
import net.welvedor.loudly.mediaplayer.model.SongMediaModel
import net.welvedor.loudly.mediaplayer.ui.discovercard.latestreleases.InteractionTarget

class SongListItemViewHolder(inflater: LayoutInflater,
                             parent: ViewGroup,
                             private val onItemClicked: (InteractionTarget) -> Unit)
    : RecyclerView.ViewHolder(inflater.inflate(R.layout.listitem_song_small, parent, false)) {

    /**
     * This is resolved on the first non-square cover and then reused for as long as the holder
     * lives.
     */
    private val smallPadding: Int by lazy {
        itemView.resources.getDimensionPixelSize(R.dimen.margin_padding_size_small)
    }

    //Public ================================================================================

    fun bind(model: MediaModel, showCellIndexes: Boolean){
        updateCoverArt(model)
        updateCellTexts(model)
        setOnClickListener(model.id)

        // When the flag is false, the position view is not touched, so it keeps whatever text the
        // layout or an earlier bind left in it.
        if(showCellIndexes){
            showCellPosition()
        }
    }

    // Private ================================================================================

    private fun updateCoverArt(item: MediaModel){
        // The default square image shows while the thumbnail loads, and then cross-fades to the
        // loaded image.
        val glide = Glide.with(itemView.context).load(item.thumbnailUrl)
                .placeholder(R.drawable.ic_song_image_default_square)
                .transition(DrawableTransitionOptions.withCrossFade())
        glide.into(itemView.findViewById<ImageView>(R.id.songSmallCell_coverArt))

        //Add a transition name for shared element transition
        itemView.findViewById<ImageView>(R.id.songSmallCell_coverArt).transitionName = item.id
        // The cover's transition name is the item id and the title's is the song name, so these
        // shared-element names differ between rows only when those values differ.
        itemView.findViewById<TextView>(R.id.songSmallCell_name).transitionName =  item.name

        (item as? SongMediaModel)?.apply {
            // Other MediaModel types carry no display variant here, so they keep the scale type
            // and padding the view already had.
            updateCoverArtForDisplayVariant(coverImageDisplayVariant)
        }

    }

    private fun updateCellTexts(item: MediaModel){
        //TODO: component to hold these 4 texts?
        itemView.findViewById<TextView>(R.id.songSmallCell_name).text = item.name
        itemView.findViewById<TextView>(R.id.songSmallCell_artist).text = item.artist.artistName
        // The safe calls skip these counts when the inflated layout has no such views.
        itemView.findViewById<TextView>(R.id.songSmallCell_playcount)?.text = item.playCount.roundFormatting()
        itemView.findViewById<TextView>(R.id.songSmallCell_likeCount)?.text = item.likeCount.roundFormatting()
    }

    private fun showCellPosition(){
        //show cell position if viewing song chart
        val indexTextView = itemView.findViewById<TextView>(R.id.songSmallCell_position)
        // adapterPosition is zero-based, so the first row is formatted with 1 in the
        // songChart_position string.
        indexTextView.text = itemView.resources.getString(R.string.songChart_position, adapterPosition+1)
    }

    private fun setOnClickListener(itemId: String){

        itemView.findViewById<ImageView>(R.id.songSmallCell_coverArt).setOnClickListener {
            // The position is read when the tap happens, not at bind time. It can be
            // RecyclerView.NO_POSITION (-1) if the holder is no longer attached.
            onItemClicked(InteractionTarget.SongCover(itemId, this.adapterPosition))
        }
    }

    private fun updateCoverArtForDisplayVariant(coverImageDisplayVariant: DisplayVariant) {
        with(itemView.findViewById<ImageView>(R.id.songSmallCell_coverArt)) {
            // SQUARE fits the whole image with no padding. Any other variant crops to fill the
            // view and adds smallPadding above and below.
            if (coverImageDisplayVariant == DisplayVariant.SQUARE){
                scaleType = ImageView.ScaleType.FIT_CENTER
                setPadding(0, 0, 0, 0)
            } else {
                scaleType = ImageView.ScaleType.CENTER_CROP
                setPadding(0, smallPadding, 0, smallPadding)
            }
        }
    }

}
