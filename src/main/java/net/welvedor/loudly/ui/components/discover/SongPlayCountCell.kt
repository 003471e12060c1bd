/*
 * Binds a song to a list row that shows its cover, its title, a rounded play count and the artist
 * name, and passes taps on the row to a handler the caller supplies. Assigning song subscribes to
 * the song's info stream and to its artist's info stream, and each emission rewrites the matching
 * text views. Before the image loads, the cover's width is set from its height according to the
 * display variant, so a square variant gets a square frame and any other variant gets one twice as
 * wide.
 */
package net.welvedor.loudly.ui.components.discover

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.dravalor.android.js.extensions.MetricsConverter
import com.dravalor.android.js.helpers.roundFormatting
import com.dravalor.android.js.mucoarena.entity.DisplayVariant
import com.dravalor.android.js.mucoarena.entity.Song
import com.dravalor.android.js.mucoarena.entity.SongInfo
import com.dravalor.android.js.mucoarena.entity.UserInfo

import kotlin.properties.Delegates

import net.welvedor.loudly.R
import net.welvedor.loudly.ui.extensions.fallbackName
import net.welvedor.loudly.ui.extensions.loadImageRoundedCornersWithFallback
import net.welvedor.loudly.ui.extensions.loadImageWithPlaceholder
import net.welvedor.loudly.ui.helpers.BaseViewHolder

class SongPlayCountCell(
    override val view: View
) : BaseViewHolder(view), View.OnClickListener {
    /**
     * The owner sets this; onClick passes the current song to it, and nothing happens while it is
     * null.
     */
    var handleInteraction: ((Song) -> Unit)? = null
    /**
     * Each non-null assignment opens two subscriptions, one to the song's info and one to its
     * artist's info, and hands both to disposeOnRecycle. Assigning null subscribes to nothing and
     * leaves the views as they were.
     */
    var song by Delegates.observable<Song?>(null) { _, _, newValue ->
        newValue?.onInfo?.subscribe { updateUI(it) }?.disposeOnRecycle()
        newValue?.artist?.onInfo?.subscribe { updateUI(it) }?.disposeOnRecycle()
    }

    /**
     * A null UserInfo clears the artist label instead of keeping the previous name.
     */
    private fun updateUI(userInfo: UserInfo?) {
        val tvArtist = view.findViewById<TextView>(R.id.songPLayCountCell_artistName)
        tvArtist.text = userInfo?.artistName
    }

    /**
     * Square gives 1 and every other variant gives 2, so a cover 48 px tall becomes 48 px or 96 px
     * wide.
     */
    private fun widthMultiplierForDisplayVariant(coverImageDisplayVariant: DisplayVariant): Int {
        return when (coverImageDisplayVariant) {
            DisplayVariant.Square -> 1
            else -> 2
        }
    }

    private fun updateUIForDisplayVariant(coverImageDisplayVariant: DisplayVariant) {
        val ivImage = view.findViewById<ImageView>(R.id.songPLayCountCell_coverImage)
        ivImage.layoutParams.width = ivImage.layoutParams.height * widthMultiplierForDisplayVariant(coverImageDisplayVariant)
    }

    /**
     * A null SongInfo changes nothing. The frame is sized before the cover loads. The click
     * listener is attached only once info has arrived, so a row still waiting for info does not
     * respond to taps.
     */
    private fun updateUI(songInfo: SongInfo?) {
        songInfo?.let {
            updateUIForDisplayVariant(songInfo.coverImageDisplayVariant)

            val mediaInfo = it.mediaInfo
            updateCoverImageUrlForDisplayVariant(mediaInfo.thumbnailUrl, it.coverImageDisplayVariant)
            val tvPlayCount = view.findViewById<TextView>(R.id.songPLayCountCell_playCount)
            // A null play count leaves the label empty; otherwise roundFormatting produces the
            // displayed text.
            tvPlayCount.text = mediaInfo.playCount?.roundFormatting()
            val tvName = view.findViewById<TextView>(R.id.songPLayCountCell_title)
            tvName.text = mediaInfo.name

            view.findViewById<ConstraintLayout>(R.id.songPlayCountCell_root).setOnClickListener(this)
        }
    }

    /**
     * Square covers load with 4 dp corner rounding, converted to pixels. Other variants load
     * without rounding. Both calls pass the possibly null URL together with the variant's
     * fallbackName.
     */
    private fun updateCoverImageUrlForDisplayVariant(coverImageUrl: String?, displayVariant: DisplayVariant) {
        when (displayVariant) {
            DisplayVariant.Square -> view.context.loadImageRoundedCornersWithFallback(
                coverImageUrl, MetricsConverter.convertDpToPx(view.context, 4f), view.findViewById<ImageView>(R.id.songPLayCountCell_coverImage), displayVariant.fallbackName()
            )
            else -> view.context.loadImageWithPlaceholder(
                coverImageUrl, displayVariant.fallbackName(), view.findViewById<ImageView>(R.id.songPLayCountCell_coverImage)
            )
        }
    }

    /**
     * Ignores which view was clicked, and does nothing until both song and handleInteraction are
     * set.
     */
    override fun onClick(clickedView: View?) {
        song?.also {
            handleInteraction?.invoke(it)
        }
    }
}
