/*
 * Binds one song to a release card: it loads the cover and the first linked crew's image with
 * Glide and sets the title. Clicks on the cover or on the crew image become InteractionTarget
 * values passed to the callback given at construction.
 */
package net.welvedor.loudly.mediaplayer.ui.discovercard.latestreleases

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.dravalor.android.js.extensions.setVisibility
import kotlinx.android.synthetic.main.latest_release_item.view.*
import net.welvedor.loudly.mediaplayer.R
import net.welvedor.loudly.mediaplayer.model.SongMediaModel

class LatestReleaseViewHolder(
        private val onItemClicked: (InteractionTarget) -> Unit,
        inflater: LayoutInflater,
        parent: ViewGroup
) : RecyclerView.ViewHolder(inflater.inflate(R.layout.latest_release_item, parent, false)) {

    fun bind(model: SongMediaModel) {
        // Recycled holders may still show a previous song's crew, so the crew view's visibility
        // and listener are set on every bind.
        model.loadLinkedCrewIfNeeded()
        itemView.apply {
            Glide.with(context)
                .load(model.thumbnailUrl)
                .placeholder(R.drawable.ic_song_image_default_square)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(latestRelease_cover)
            latestRelease_title.text = model.name
            latestRelease_cover.setOnClickListener {
                // adapterPosition is read at click time, so it reflects moves since binding and is
                // -1 if the holder no longer has a position.
                onItemClicked(InteractionTarget.SongCover(model.id, adapterPosition))
            }
        }
    }

    private fun SongMediaModel.loadLinkedCrewIfNeeded() {
        // Only the first crew is shown; a null or empty list gives null, which hides the crew
        // view.
        val firstCrew = linkedCrews?.getOrNull(0)
        itemView.apply {
            val crewView = latestRelease_linkedCrew
            firstCrew?.let { crew ->
                Glide.with(context).load(crew.profileImagePath).into(crewView)
                crewView.setVisibility(true)
                crewView.setOnClickListener {
                    onItemClicked(InteractionTarget.LinkedCrew(crew.id))
                }
            } ?: crewView.setVisibility(false)
        }
    }

}
