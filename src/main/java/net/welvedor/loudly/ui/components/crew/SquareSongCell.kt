/*
 * A RecyclerView holder for a square song tile that shows the chart position, cover, song name and
 * artist name. Assigning a model subscribes to the song's and the artist's info streams. Each
 * emission caches the info, refreshes the matching views and re-runs SongCrewUpdater with both
 * cached infos. Clicks on the root, crew hexagon or artist name are mapped to an
 * InteractionLocation and passed to handleInteraction, together with the first linked crew's
 * identifier.
 */
package net.welvedor.loudly.ui.components.crew

import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.dravalor.android.js.mucoarena.entity.Song
import com.dravalor.android.js.mucoarena.entity.SongInfo
import com.dravalor.android.js.mucoarena.entity.UserInfo
import com.dravalor.android.js.mucoarena.session.Session
import kotlin.properties.Delegates
import net.welvedor.loudly.R
import net.welvedor.loudly.ui.components.song.SongCrewUpdater
import net.welvedor.loudly.ui.extensions.loadImageWithPlaceholder
import net.welvedor.loudly.ui.helpers.BaseViewHolder
import net.welvedor.loudly.ui.helpers.HexagonImageView

class SquareSongCell(override val view: View) : BaseViewHolder(view) {

    /**
     * Latest emitted infos, null until the first emission. Both go into createLinkModel, so the
     * crew link reflects whichever info has arrived so far.
     */
    private var artistInfo: UserInfo? = null
    private var songInfo: SongInfo? = null

    data class Model(val song: Song?, val session: Session?)
    enum class InteractionLocation {
        Root,
        LinkCrew,
        ArtistName
    }

    init {
        view.findViewById<HexagonImageView>(R.id.squareSongCell_linkCrew).setOnClickListener { openCrewDetails() }
        // Each of these listeners routes through handleInteraction(View), which finds the location
        // from the clicked view's id.
        view.findViewById<ConstraintLayout>(R.id.squareSongCell_root).setOnClickListener { handleInteraction(it) }
        view.findViewById<HexagonImageView>(R.id.squareSongCell_linkCrew).setOnClickListener { handleInteraction(it) }
        view.findViewById<AppCompatTextView>(R.id.squareSongCell_artistName).setOnClickListener { handleInteraction(it) }
    }

    /**
     * Created lazily on the first link-status refresh. Subscriptions it creates go into this
     * cell's recycler bag alongside the info subscriptions.
     */
    private val songCrewUpdater: SongCrewUpdater by lazy {
        SongCrewUpdater(view.context) {
            addToRecyclerBag(it)
        }
    }

    /**
     * Each assignment subscribes to the new song's info streams; subscriptions are kept in the
     * recycler bag, and info arriving for an earlier model is ignored.
     */
    var model: Model? by Delegates.observable<Model?>(null) { _, _, new ->
        new?.apply {
            song?.onInfo?.subscribe {
                // Compared by reference, so a stream from an earlier model cannot overwrite the
                // views. For example, if model A is replaced by B on a reused cell, info still
                // arriving from A's stream is dropped.
                if (model !== new) return@subscribe
                songInfo = it
                updateUI(it)
            }?.let { addToRecyclerBag(it) }
            song?.artist?.onInfo?.subscribe {
                if (model !== new) return@subscribe
                artistInfo = it
                updateUI(it)
            }?.let { addToRecyclerBag(it) }
        }
    }

    /**
     * Receives the clicked location and the first linked crew's identifier, or null when there is
     * none.
     */
    var handleInteraction: ((InteractionLocation, String?) -> Unit)? = null

    var index: Int = 0
        set(value) {
            field = value
            // The position string is formatted with the raw index, so index 3 is shown through
            // songChart_position with 3.
            view.findViewById<AppCompatTextView>(R.id.squareSongCell_position)
                .text = view.context
                .getString(R.string.songChart_position, value)
        }

    private fun createLinkModel() = SongCrewUpdater.Model(
            model?.session,
            artistInfo,
            model?.song,
            songInfo,
            view.findViewById<HexagonImageView>(R.id.squareSongCell_linkCrew),
            null
    )

    /**
     * Refreshes the link status before the cover and name, so the hexagon uses the songInfo cached
     * just before this call.
     */
    private fun updateUI(info: SongInfo) {
        updateSongLinkStatus()
        view.context.loadImageWithPlaceholder(
                info.mediaInfo.thumbnailUrl,
                placeholderResId = R.drawable.ic_song_image_default_square,
                targetView = view.findViewById<ImageView>(R.id.squareSongCell_cover)
        )
        view.findViewById<AppCompatTextView>(R.id.squareSongCell_songName).text = info.mediaInfo.name
    }

    /**
     * A null info sets the artist text to null.
     */
    private fun updateUI(info: UserInfo?) {
        updateSongLinkStatus()
        view.findViewById<AppCompatTextView>(R.id.squareSongCell_artistName).text = info?.artistName
    }

    private fun updateSongLinkStatus() {
        songCrewUpdater.updateSongLinkStatus(createLinkModel())
    }

    private fun openCrewDetails() {
        handleInteraction?.let { callback ->
            val crewId = songInfo?.let { info ->
                info.linkedCrews?.takeIf { it.isEmpty() }?.let { return }
                songInfo?.linkedCrews?.get(0)?.identifier
            }
            callback(InteractionLocation.LinkCrew, crewId)
        }
    }

    /**
     * Clears the cover's Glide request so an earlier load cannot land on the reused ImageView.
     */
    override fun recycle() {
        super.recycle()
        Glide.with(view.context).clear(view.findViewById<ImageView>(R.id.squareSongCell_cover))
    }

    /**
     * The crew id is the identifier of the first linked crew. When songInfo or linkedCrews is
     * null, the callback still runs with null. The returns inside the lambdas leave this whole
     * method, so in the empty case the callback runs at most once.
     */
    private fun handleInteraction(view: View) {
        handleInteraction
                ?.let { callback ->
                    interactionLocationForView(view)
                            ?.let { location ->
                                callback(
                                        location,
                                        songInfo?.let { info ->
                                            info.linkedCrews?.takeIf { it.isEmpty() }?.let {
                                                // No linked crew: a LinkCrew click is ignored,
                                                // any other location is reported without a crew id.
                                                if (location == InteractionLocation.LinkCrew) {
                                                    return
                                                } else {
                                                    return callback(location, null)
                                                }
                                            }
                                            songInfo?.linkedCrews?.get(0)?.identifier
                                        }
                                )
                            }
                }
    }

    /**
     * A click on any other view id yields null, and handleInteraction then reports nothing.
     */
    private fun interactionLocationForView(view: View) = when (view.id) {
        net.welvedor.loudly.uploads.R.id.squareSongCell_root -> InteractionLocation.Root
        R.id.squareSongCell_linkCrew -> InteractionLocation.LinkCrew
        R.id.squareSongCell_artistName -> InteractionLocation.ArtistName
        else -> null
    }
}
