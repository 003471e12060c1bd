/*
 * Shows songs released by followed crews as a horizontal list inside a parent stream. On
 * construction it inflates a header whose "see all" link opens the full releases list, pads the
 * RecyclerView and hides the bottom divider. Assigning a non-null model starts loading the stream.
 * setupStream binds each square song cell to its song, the model's session and an interaction
 * callback, which handleInteraction turns into navigation from the model's source fragment. The
 * empty state is reported through EmptyListener.listener, but no empty cell is ever displayed.
 */
package net.welvedor.loudly.ui.components.crew

import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.dravalor.android.js.mucoarena.entity.Song
import com.dravalor.android.js.mucoarena.entity.User
import com.dravalor.android.js.mucoarena.session.Session

import net.welvedor.loudly.R
import net.welvedor.loudly.ui.BaseFragment
import net.welvedor.loudly.ui.components.RecyclerViewCellType
import net.welvedor.loudly.ui.components.song.SongPresentingStreamFragment
import net.welvedor.loudly.ui.components.song.SongStreamFragment
import net.welvedor.loudly.ui.components.stream.CollectionViewState
import net.welvedor.loudly.ui.components.stream.CollectionViewStateCellHandling
import net.welvedor.loudly.ui.components.stream.ElementCellPreparation
import net.welvedor.loudly.ui.components.stream.LoadingCellIndicator
import net.welvedor.loudly.ui.components.stream.StateCellInjector
import net.welvedor.loudly.ui.components.stream.injectCells
import net.welvedor.loudly.ui.components.user.showUserDetail
import net.welvedor.loudly.ui.helpers.BaseStreamViewHolder
import net.welvedor.loudly.ui.navigation.getStackNavigator
import net.welvedor.loudly.ui.navigation.showMediaDetails

class CrewReleaseContainer(view: View) : BaseStreamViewHolder<Song>(view) {
    init {
        inflateTopLayout(view)
        adjustStreamContainer(view)

        // hide divider
        view.findViewById<View>(R.id.baseStreamViewHolder_bottomDivider).visibility = View.GONE
    }

    data class Model(
            val session: Session,
            val source: BaseFragment
    )

    /**
     * Null assignments are ignored, so the model can never be cleared once set. Every non-null
     * assignment reloads the stream, even if it is the same value.
     */
    var model: Model? = null
        set(value) {
            if (value == null) return
            field = value

            loadStream()
        }

    val emptyListener = EmptyListener()

    override fun setupStream() {
        sink?.cellElementAppending = injectCells(
                preparation = CrewReleaseCellPreparation(),
                update = { model, index, holder ->
                    if (holder is SquareSongCell) {
                        // The model is read at bind time, so binding a cell before a model has
                        // been assigned throws.
                        if (model == null) {
                            throw RuntimeException("No valid song provided.")
                        }

                        val session = this.model?.session
                                ?: throw RuntimeException("No valid session provided.")

                        holder.model = SquareSongCell.Model(model, session)
                        // The closure captures this binding's index and artist, so a rebound cell
                        // reports its new position.
                        holder.handleInteraction = { location, data -> handleInteraction(location, data, index, model.artist) }
                    }
                }
        )

        // The loading indicator comes before emptyListener in the list the injector receives.
        sink?.cellLoadIndication = StateCellInjector(indicators = listOf(
                LoadingCellIndicator(),
                emptyListener
        ))
    }

    private fun adjustStreamContainer(view: View) {
        with(view.findViewById<RecyclerView>(R.id.baseStreamViewHolder_container)) {
            // Turning off clipping lets items scroll through the start padding (medium) and end
            // padding (small) instead of being cut at them.
            clipToPadding = false
            setPadding(
                    resources.getDimensionPixelOffset(R.dimen.margin_padding_size_medium),
                    0,
                    resources.getDimensionPixelOffset(R.dimen.margin_padding_size_small),
                    0
            )
        }
    }

    private fun inflateTopLayout(view: View) {
        // The layout resource must be set before inflate(). A ViewStub can be inflated only once,
        // which is why this runs only from init.
        val topLayout = view.findViewById<ViewStub>(R.id.baseStreamViewHolder_topLayout).apply {
            layoutResource = R.layout.crew_release_container_top_layout
        }.inflate()

        topLayout.findViewById<TextView>(R.id.crewReleaseContainer_seeAll).setOnClickListener {
            openCrewReleases()
        }
    }

    private fun openCrewReleases() {
        val target = SongStreamFragment { SongPresentingStreamFragment.ViewModel(view.resources.getString(R.string.crew_releases_headline)) }.apply {
            isReloadOnPullDownEnabled = true
            stream = model?.session?.releasesOfFollowedCrews(0)
        }

        // If the model or its source is not set yet, the tap does nothing.
        model?.source?.getStackNavigator()?.pushFragment(target)
    }

    // collapses the container to zero height when there is nothing to show
    fun setIsEmpty(isEmpty: Boolean) {
        // Setting height 0 hides the container without removing it from the parent list.
        // WRAP_CONTENT lets it size to its content again.
        view.layoutParams.height = if(isEmpty)
            0
        else
            ViewGroup.LayoutParams.WRAP_CONTENT
    }

    internal fun handleInteraction(
            location: SquareSongCell.InteractionLocation,
            data: String?,
            index: Int,
            artist: User
    ) {
        when(location) {
            SquareSongCell.InteractionLocation.LinkCrew -> {
                // Null data does nothing. Non-numeric data makes toInt() throw
                // NumberFormatException.
                data?.apply {
                    val crewId = data.toInt()
                    model?.source?.showCrewDetail(crewId)
                }
            }
            SquareSongCell.InteractionLocation.Root -> {
                sink?.apply {
                    // Without a subscription there is nothing to show, so the tap is dropped.
                    val list = this.subscription ?: return@apply
                    model?.source?.showMediaDetails(list, this, index)
                }
            }
            SquareSongCell.InteractionLocation.ArtistName -> {
                model?.source?. showUserDetail(artist)
            }
        }
    }

    private class CrewReleaseCellPreparation : ElementCellPreparation {
        /**
         * Every position uses the square song cell type, whatever the index.
         */
        override fun cellPositionAt(index: Int) = RecyclerViewCellType.SONG_SQUARE_CELL.getViewType()
    }

    class EmptyListener : CollectionViewStateCellHandling {
        override val cellType: Int = RecyclerViewCellType.EMPTY_CELL.getViewType()
        var listener: (() -> Unit)? = null

        /**
         * This returns false for every state, so the empty cell is never shown. Each time the
         * injector asks about the Empty state, the listener fires, possibly more than once, and
         * callers such as setIsEmpty can react to it.
         */
        override fun shouldDisplayCellFor(state: CollectionViewState): Boolean {
            if(state == CollectionViewState.Empty) {
                listener?.invoke()
            }

            return false
        }
    }
}
