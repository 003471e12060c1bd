/*
 * A list cell that shows a song's name, cover, artist name and crew-link state, and reports taps
 * on its root layout to a callback. Setting model starts two subscriptions, one for the song's
 * info and one for its artist's info, and each emission redraws its own part of the cell. Song
 * info sizes and loads the cover by display variant, then shows either the first linked crew's
 * logo or the link-to-crew button. A tap reaches handleInteraction only when a callback, a mapped
 * location and a model song all exist.
 */
package net.welvedor.loudly.ui.components.song

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.dravalor.android.js.extensions.MetricsConverter
import com.dravalor.android.js.mucoarena.entity.DisplayVariant
import com.dravalor.android.js.mucoarena.entity.Song
import com.dravalor.android.js.mucoarena.entity.SongInfo
import com.dravalor.android.js.mucoarena.entity.UserInfo
import com.dravalor.android.js.mucoarena.session.Session
import com.dravalor.android.js.utility.asOptional

import io.reactivex.Observable

import kotlin.properties.Delegates

import net.welvedor.loudly.R
import net.welvedor.loudly.ui.extensions.fallbackName
import net.welvedor.loudly.ui.extensions.loadImageRoundedCornersWithFallback
import net.welvedor.loudly.ui.extensions.loadImageWithPlaceholder
import net.welvedor.loudly.ui.helpers.BaseViewHolder
import net.welvedor.loudly.ui.helpers.HexagonImageView
import net.welvedor.loudly.ui.helpers.getOnArtist
import net.welvedor.loudly.ui.helpers.getOnInfo

class SongLinkCell(
    override val view: View
) : net.welvedor.loudly.ui.helpers.BaseViewHolder(view) {

    data class Model(
        val song: Song?,
        val session: Session?
    )

    enum class InteractionLocation {
        LINK_SONG
    }

    /**
     * Receives the tapped location and the model's current song; while null, taps are dropped.
     */
    var handleInteraction: ((InteractionLocation, Song) -> Unit)? = null

    /**
     * Runs on every assignment, null included, wrapping the possibly absent song in a one-item
     * Observable; both subscriptions are passed to disposeOnRecycle, and the type of it.unwrapped
     * picks which updateUI overload runs.
     */
    var model: SongLinkCell.Model? by Delegates.observable<SongLinkCell.Model?>(null) { _, _, model ->
        val song = Observable.just(model?.song.asOptional())
        song.getOnInfo().subscribe {
            updateUI(it.unwrapped)
        }.disposeOnRecycle()
        song.getOnArtist().getOnInfo().subscribe {
            updateUI(it.unwrapped)
        }.disposeOnRecycle()
    }

    init {
        // Only the root layout gets a listener, so LINK_SONG is the only location ever produced.
        view.findViewById<ConstraintLayout>(R.id.linkSongCell_root).setOnClickListener {
            handleInteraction(it)
        }
    }

    /**
     * A null user, or one without an artist name, sets the text to null, which clears the label.
     */
    private fun updateUI(user: UserInfo?) {
        val artistNameView = view.findViewById<TextView>(R.id.linkSongCell_artistName)

        artistNameView.text = user?.artistName
    }


    private fun updateUI(song: SongInfo?) {
        // Null info leaves every view showing whatever it held before.
        if (song == null) return

        // The cover width is set before the image loads, so the load targets the resized view.
        updateUIForDisplayVariant(song.coverImageDisplayVariant)

        val nameView = view.findViewById<TextView>(R.id.linkSongCell_name)

        nameView.text = song.mediaInfo.name
        updateSongLinkStatus(song)

        updateCoverImageUrlForDisplayVariant(song.mediaInfo.thumbnailUrl, song.coverImageDisplayVariant)
    }

    private fun updateCoverImageUrlForDisplayVariant(coverImageUrl: String?,  displayVariant: DisplayVariant) {

        // Square covers get 4 dp rounded corners, converted to pixels for this context; other
        // variants use the plain placeholder loader, and both fall back to the variant's
        // fallbackName.
        if (displayVariant == DisplayVariant.Square) {
            view.context.loadImageRoundedCornersWithFallback(coverImageUrl, MetricsConverter.convertDpToPx(
                view.context,
                4f
            ), view.findViewById(R.id.linkSongCell_cover), displayVariant.fallbackName())
        } else {
            view.context.loadImageWithPlaceholder(coverImageUrl, displayVariant.fallbackName(), view.findViewById(R.id.linkSongCell_cover))
        }
    }

    private fun updateUIForDisplayVariant(
        coverImageDisplayVariant: DisplayVariant
    ) {
        // Adjust the width of the cover image view to compensate for it's display variant
        val coverView = view.findViewById<ImageView>(R.id.linkSongCell_cover)
        // Width is height times the multiplier, for example height 48 gives width 48 for Square
        // and 96 otherwise.
        coverView.layoutParams.width = coverView.layoutParams.height * widthMultiplierForDisplayVariant(coverImageDisplayVariant)
    }

    /**
     *
     * If the image is rectangular then it is twice as wide as it is high,
     * otherwise square..
     * @return Multiplier for image width based on image display variant
     */
    private fun widthMultiplierForDisplayVariant(coverImageDisplayVariant: DisplayVariant) : Int {
        return if (coverImageDisplayVariant == DisplayVariant.Square) 1 else 2
    }

    private fun updateSongLinkStatus(song: SongInfo) {
        // Null linkedCrews changes neither crew view, an empty list shows the link button, and a
        // non-empty list shows only the first crew's logo.
        song.linkedCrews?.let {
            if (it.isNotEmpty()) {
                loadCrewLogo(it.first().profileImagePath)
            } else {
                loadLinkToCrewButton()
            }
        }
    }

    private fun loadCrewLogo(profileImagePath: String?) {
        view.findViewById<ImageView>(R.id.linkSongCell_linkCrewPlus)?.visibility = View.GONE

        view.context.loadImageWithPlaceholder(profileImagePath, R.drawable.crew_logo_default, view.findViewById<HexagonImageView>(R.id.linkSongCell_linkCrew))
    }

    private fun loadLinkToCrewButton() {
        val hexagonImageView = view.findViewById<HexagonImageView>(R.id.linkSongCell_linkCrew)

        // Only the border colour is set here; the hexagon image is left as it was.
        hexagonImageView.setBorderColour(R.color.js_white)

        // show the "Link to crew" button
        view.findViewById<ImageView>(R.id.linkSongCell_linkCrewPlus)?.visibility = View.VISIBLE
    }

    /**
     * The song is read from model at tap time, so it reflects the latest binding; if any of the
     * three values is null, the tap is ignored.
     */
    private fun handleInteraction(view: View) {
            handleInteraction?.let { handleInteraction ->
                interactionLocationForView(view)?.let {  interactionLocation ->
                    model?.song?.let { song ->
                        handleInteraction(interactionLocation, song)
                    }

                }
        }
    }


    private fun interactionLocationForView(view: View) : SongLinkCell.InteractionLocation? {
        // Views other than the root map to null, which handleInteraction treats as no interaction.
        return when (view.id) {
            R.id.linkSongCell_root -> SongLinkCell.InteractionLocation.LINK_SONG
            else -> null // Ignore all other interactions
        }
    }


}
