/*
 * Binds one song chart row. Assigning model builds reactive chains from the song that fill in the
 * name, play and like counts, cover image and artist name, then sets the position label from
 * adapterPosition. Each subscription is passed to disposeOnRecycle. Clicks on the cover or artist
 * view are mapped to an InteractionLocation and sent, with the current model's song, to
 * handleInteraction if it is set. The cover's scale type, padding and fallback image depend on
 * whether the display variant is Square.
 */
package net.welvedor.loudly.ui.components.song

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.dravalor.android.js.helpers.roundFormatting
import com.dravalor.android.js.mucoarena.entity.DisplayVariant
import com.dravalor.android.js.mucoarena.entity.MediaInfo
import com.dravalor.android.js.mucoarena.entity.Song
import com.dravalor.android.js.mucoarena.entity.SongInfo
import com.dravalor.android.js.mucoarena.entity.UserInfo
import com.dravalor.android.js.utility.asOptional
import io.reactivex.Observable
import kotlin.properties.Delegates
import net.welvedor.loudly.R
import net.welvedor.loudly.ui.extensions.fallbackName
import net.welvedor.loudly.ui.extensions.loadImageWithPlaceholder
import net.welvedor.loudly.ui.extensions.setVisibility
import net.welvedor.loudly.ui.helpers.BaseViewHolder
import net.welvedor.loudly.ui.helpers.getOnArtist
import net.welvedor.loudly.ui.helpers.getOnInfo

class SongChartItemCell(override val view: View) : BaseViewHolder(view) {
    enum class InteractionLocation {
        SONG_COVER,
        ARTIST_NAME
    }

    data class Model(
        val song: Song?,
        val shouldShowPosition: Boolean
    )

    private var songInfo: SongInfo? = null
    private var artistInfo: UserInfo? = null
    /**
     * Set by the owner of the cell; while it is null, clicks do nothing. The Song passed in is
     * read from model at click time and may be null.
     */
    var handleInteraction: ((location: InteractionLocation, item: Song?) -> Unit)? = null
    /**
     * Lazy, so the dimension is looked up only when a non-Square variant first needs it.
     */
    private val smallPadding by lazy { view.resources.getDimensionPixelSize(R.dimen.margin_padding_size_small) }

    init {
        // Both listeners go through one private handler, which tells the two views apart by their
        // id.
        view.findViewById<ImageView>(R.id.songChartCell_coverArt).setOnClickListener {
            handleInteraction(it)
        }

        view.findViewById<TextView>(R.id.songChartCell_artist).setOnClickListener {
            handleInteraction(it)
        }

    }

    fun updateUIForDisplayVariant(coverImageDisplayVariant: DisplayVariant?) {
        // Square covers are fitted whole with no padding. Any other variant, including null, is
        // cropped to fill and padded by smallPadding at the top and bottom.
        if (coverImageDisplayVariant == DisplayVariant.Square) {
            view.findViewById<ImageView>(R.id.songChartCell_coverArt).scaleType = ImageView.ScaleType.FIT_CENTER
        } else {
            view.findViewById<ImageView>(R.id.songChartCell_coverArt).scaleType = ImageView.ScaleType.CENTER_CROP
        }
        adjustConstraintsForDisplayVariant(coverImageDisplayVariant)
    }

    private fun adjustConstraintsForDisplayVariant(coverImageDisplayVariant: DisplayVariant?) {
        if (coverImageDisplayVariant == DisplayVariant.Square) {
            view.findViewById<ImageView>(R.id.songChartCell_coverArt).setPadding(0, 0, 0, 0)
        } else {

            view.findViewById<ImageView>(R.id.songChartCell_coverArt).setPadding(0, smallPadding, 0, smallPadding)
        }
    }

    fun updateUIForPosition(position: Int) {
        // With no model the label is shown, because the flag defaults to true here.
        view.findViewById<TextView>(R.id.songChartCell_position).setVisibility(this.model?.shouldShowPosition ?: true)

        view.findViewById<TextView>(R.id.songChartCell_position).text =
            view.context.getString(R.string.songChart_position, position)
    }

    fun updateCoverImageUrl(coverImageUrl: String?, coverImageDisplayVariant: DisplayVariant?) {
        // In this branch the variant is known to be non-null. Otherwise a null variant falls back
        // to song_image_default.
        if (coverImageDisplayVariant == DisplayVariant.Square) {
            view.context.loadImageWithPlaceholder(
                coverImageUrl,
                coverImageDisplayVariant.fallbackName(),
                view.findViewById(R.id.songChartCell_coverArt)
            )
        } else {
            view.context.loadImageWithPlaceholder(
                coverImageUrl,
                coverImageDisplayVariant?.fallbackName() ?: R.drawable.song_image_default,
                view.findViewById(R.id.songChartCell_coverArt)
            )
        }
    }

    fun updateUI(artist: UserInfo?) {
        // A missing artist or name writes an empty string, so a reused row does not keep the
        // previous text.
        view.findViewById<TextView>(R.id.songChartCell_artist)
            .text = artist?.artistName ?: ""
    }

    fun updateUI(song: MediaInfo?) {
        view.findViewById<TextView>(R.id.songChartCell_name)
            .text = song?.name ?: ""
        // The safe calls skip these two counts when the layout has no view with that id.
        view.findViewById<TextView>(R.id.songChartCell_playcount)
            ?.apply { text = song?.playCount?.roundFormatting() ?: "" }
        view.findViewById<TextView>(R.id.songChartCell_likeCount)
            ?.apply { text = song?.likeCount?.roundFormatting() ?: "" }
    }

    private fun handleInteraction(view: View) {
        handleInteraction?.let {
            // A view whose id is not mapped returns early, so the callback is not invoked.
            val location = interactionLocationForView(view) ?: return

            it(location, this.model?.song)
        }
    }

    private fun interactionLocationForView(view: View): InteractionLocation? {
        return when (view.id) {
            R.id.songChartCell_artist -> InteractionLocation.ARTIST_NAME
            R.id.songChartCell_coverArt -> InteractionLocation.SONG_COVER
            else -> null
        }
    }

    /**
     * The block runs after every assignment, including null, and rebinds every field from the new
     * value.
     */
    var model: Model? by Delegates.observable(null) { _, _, new ->

        val song = Observable.just(new?.song.asOptional())
        song.getOnInfo().subscribe {
            songInfo = it.unwrapped
            updateUI(it.unwrapped?.mediaInfo)
        }.disposeOnRecycle()


        // Layout and image loading rerun only when thumbnailUrl differs from the previous emission
        // in this chain. A repeated URL is skipped.
        song.getOnInfo().distinctUntilChanged { t1, t2 -> t1.thumbnailUrl == t2.thumbnailUrl }.subscribe {
            updateUIForDisplayVariant(it.unwrapped?.coverImageDisplayVariant)
            updateCoverImageUrl(it.thumbnailUrl, it.unwrapped?.coverImageDisplayVariant)
        }.disposeOnRecycle()

        song.getOnArtist().getOnInfo().subscribe {
            artistInfo = it.unwrapped
            updateUI(it.unwrapped)
        }.disposeOnRecycle()

        // The row number is whatever the holder's adapter position is at the moment the model is
        // assigned.
        updateUIForPosition(adapterPosition)
    }
}
