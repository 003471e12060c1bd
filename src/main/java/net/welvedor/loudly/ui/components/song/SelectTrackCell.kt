/*
 * Shows one selectable song row. Setting the model subscribes to the song's info stream and to its
 * artist's info stream, and each emission fills either the cover, title and counts or the artist
 * name. Every subscription is handed to disposeOnRecycle. A tap anywhere on the root layout passes
 * the current model's song, which may be null, to handleInteraction.
 */
package net.welvedor.loudly.ui.components.song

import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.dravalor.android.js.helpers.roundFormatting
import com.dravalor.android.js.mucoarena.entity.Song
import com.dravalor.android.js.mucoarena.entity.SongInfo
import com.dravalor.android.js.mucoarena.entity.UserInfo
import com.dravalor.android.js.mucoarena.session.Session
import com.dravalor.android.js.ui.RoundedCornersImageView

import kotlin.properties.Delegates

import net.welvedor.loudly.R
import net.welvedor.loudly.ui.extensions.loadImageWithPlaceholder
import net.welvedor.loudly.ui.helpers.BaseViewHolder

class SelectTrackCell(override val view: View): BaseViewHolder(view){
    data class Model(val song: Song?, val session: Session?)

    var handleInteraction: ((Song?) -> Unit)? = null

    init {
        view.findViewById<ConstraintLayout>(R.id.selectTrackCell_root).setOnClickListener { handleInteraction() }
    }

    /**
     * A null model, or a song without an info stream, subscribes to nothing, so the texts from the
     * previous binding stay on screen.
     */
    var model: Model? by Delegates.observable<Model?>(null) { property, oldValue, newValue ->
        val song = newValue?.song
        song?.onInfo?.subscribe({ info ->
            updateUI(info)
        })?.disposeOnRecycle()
        song?.artist?.onInfo?.subscribe { info -> updateUI(info) }?.disposeOnRecycle()
    }

    private fun updateUI(info: SongInfo) {
        view.context.loadImageWithPlaceholder(info.mediaInfo.thumbnailUrl, R.drawable.song_image_default_square, targetView = view.findViewById<RoundedCornersImageView>(R.id.selectTrackCell_cover))
        view.findViewById<TextView>(R.id.selectTrackCell_name).text = info.mediaInfo.name
        view.findViewById<TextView>(R.id.selectTrackCell_playcount).text = info.mediaInfo.playCount?.roundFormatting()
        // The view lookup uses a safe call, so a layout without a like-count view is accepted. A
        // null count clears the text.
        view.findViewById<TextView>(R.id.selectTrackCell_likeCount)?.text = info.mediaInfo.likeCount?.roundFormatting()
    }

    private fun updateUI(info: UserInfo?) {
        val nameView: TextView = view.findViewById(R.id.selectTrackCell_artistName) as TextView
        nameView.text = info?.artistName
    }

    /**
     * Reads the model when the tap happens, so a tap before any model is bound passes null.
     */
    private fun handleInteraction() {
        handleInteraction?.invoke(model?.song)
    }
}
