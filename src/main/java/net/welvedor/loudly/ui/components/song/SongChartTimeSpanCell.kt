/*
 * View holder for one chart entry tied to a HottestTimespan. Setting song subscribes to the song's
 * and its artist's info streams, which fill the name, cover art and artist text as they emit;
 * these subscriptions are released when the holder is recycled. Setting model fills the position
 * text and padding and wires a click on the root that reports CELL with the model's time span and
 * position.
 */
package net.welvedor.loudly.ui.components.song

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.dravalor.android.js.extensions.MetricsConverter
import com.dravalor.android.js.mucoarena.entity.MediaInfo
import com.dravalor.android.js.mucoarena.entity.Song
import com.dravalor.android.js.mucoarena.entity.UserInfo
import com.dravalor.android.js.mucoclient.client.services.HottestTimespan

import net.welvedor.loudly.R
import net.welvedor.loudly.ui.extensions.loadImageWithPlaceholder
import net.welvedor.loudly.ui.helpers.BaseViewHolder

class SongChartTimeSpanCell(override val view: View) : BaseViewHolder(view) {

    enum class InteractionLocation {
        CELL
    }

    var handleInteraction: ((InteractionLocation, HottestTimespan, Int) -> Unit)? = null

    /**
     * Assigning null only clears the field and subscribes to nothing, so the texts shown stay as
     * they were.
     */
    var song: Song? = null
        set(value) {
            field = value
            value?.onInfo?.subscribe { songInfo ->
                updateUI(songInfo.mediaInfo)
            }?.disposeOnRecycle()
            value?.artist?.onInfo?.subscribe { userInfo ->
                updateUI(userInfo)
            }?.disposeOnRecycle()
        }

    var model: Model? = null
        set(value) {
            field = value
            this.updateUI(value)
        }
    /**
     * Cover art loads from thumbnailUrl, showing song_image_default as the placeholder.
     */
    private fun updateUI(info: MediaInfo){
        view.findViewById<TextView>(R.id.songChart_name)?.text = info.name
        val context = view.context
        context.loadImageWithPlaceholder(
            info.thumbnailUrl,
            R.drawable.song_image_default,
            view.findViewById<ImageView>(R.id.songChart_coverArt)
        )
    }

    private fun updateUI(info: UserInfo){
        view.findViewById<TextView>(R.id.songChart_artist)?.text = info.artistName
    }


    data class Model(val songPosition: Int, val timeSpan: HottestTimespan)

    /**
     * A null model falls back to LAST_WEEK and position 0, so the position text shows 0.
     */
    private fun updateUI(model: Model?) {
        val timeSpan = model?.timeSpan ?: HottestTimespan.LAST_WEEK
        val songPosition = model?.songPosition ?: 0
        view.findViewById<TextView>(R.id.songChart_position)?.apply {
            text = view.context.getString(R.string.songChart_position, songPosition)
        }
        /**
         * Positions 2 and higher get a 4dp left padding; positions 0 and 1 leave the current
         * padding as it is.
         */
        if (songPosition > 1) {
            view.setPadding(MetricsConverter.convertDpToPx(view.context, 4f),0,0,0)
        }

        // update layout
        view.findViewById<ConstraintLayout>(R.id.songChart_root)?.apply {
            // The listener captures this model's timeSpan and songPosition, but reads
            // handleInteraction at click time, so the handler may be set after model.
            setOnClickListener {
                handleInteraction?.invoke(InteractionLocation.CELL, timeSpan, songPosition)
            }
        }
    }
}
