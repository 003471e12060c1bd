/*
 * Shows a stream of hashtags as a list of HashtagCell rows. setupStream wires the sink: every
 * element becomes a hashtag cell whose text colour cycles with its adapter position and whose
 * click records an analytics interaction, then opens featured songs for that hashtag. Loading and
 * empty states come from a StateCellInjector, and the stream is loaded only after these hooks are
 * set. onViewCreated makes the list fill its width and wrap its height.
 */
package net.welvedor.loudly.ui.components.hashtag

import android.os.Bundle
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.dravalor.android.js.mucoclient.models.Hashtag

import net.welvedor.loudly.R
import net.welvedor.loudly.analyticstracking.components.Interaction
import net.welvedor.loudly.analyticstracking.components.InteractionActions
import net.welvedor.loudly.analyticstracking.components.event
import net.welvedor.loudly.analyticstracking.eventTracker.Event
import net.welvedor.loudly.analyticstracking.ui.AnalyticsComponentAssociated
import net.welvedor.loudly.analyticstracking.ui.analyticsFindFirstContainer
import net.welvedor.loudly.analyticstracking.ui.analytics
import net.welvedor.loudly.services.analytics.tryAddChild
import net.welvedor.loudly.services.analytics.tryTrack
import net.welvedor.loudly.ui.components.RecyclerViewCellType
import net.welvedor.loudly.ui.components.stream.ElementCellPreparation
import net.welvedor.loudly.ui.components.stream.EmptyCellIndicator
import net.welvedor.loudly.ui.components.stream.LoadingCellIndicator
import net.welvedor.loudly.ui.components.stream.StateCellInjector
import net.welvedor.loudly.ui.components.stream.StreamRecyclerViewFragment
import net.welvedor.loudly.ui.components.stream.injectCells
import net.welvedor.loudly.ui.components.user.showFeaturedSongsForHashtag

class HashtagListFragment : StreamRecyclerViewFragment<Hashtag>(), AnalyticsComponentAssociated {

    /**
     * Adds a new "hashtag" interaction to the nearest analytics container, if one is found, and
     * builds a click event carrying the given name. The event is built even when no container is
     * found.
     */
    internal fun hashtagInteraction(hashtag: String): Event? {
        val interaction = Interaction("hashtag")
        analyticsFindFirstContainer()?.tryAddChild(interaction)
        return interaction?.event(InteractionActions.CLICK, mapOf("name" to hashtag))
    }

    /**
     * Colours repeat every four rows: index 5 gives 5 % 4 = 1, the secondary colour, and index 8
     * gives 0, the else colour. A negative index such as -1 yields -1 and also takes the else
     * branch. Returns null when the fragment has no context.
     */
    internal fun colorForRowIndex(index: Int) : Int? {
        context?.let {
            val rowIndex = index % 4
            return when(rowIndex) {
                1 -> ContextCompat.getColor(it, R.color.js_secondary)
                2 -> ContextCompat.getColor(it, R.color.js_tertiary)
                3 -> ContextCompat.getColor(it, R.color.js_extended_01)
                else -> ContextCompat.getColor(it, R.color.loudly_tertiary)
            }
        }

        return null
    }

    override fun setupStream() {
        // Content changes may alter the list's size, which matches its wrap-content height.
        recyclerView?.setHasFixedSize(false)

        sink?.cellElementAppending = injectCells(HashtagListPreparation(), { element, _, cell ->
            if (cell is HashtagCell) {
                // A hashtag cell with no element aborts binding with an exception.
                if (element == null)
                    throw RuntimeException("No valid hashtag provided.")
                element.let { hashtag ->
                    cell.hashtag = hashtag.name
                    cell.updateTextColor(colorForRowIndex(cell.adapterPosition))
                    cell.handleInteraction = { _ ->
                        //find/create Interaction for hashtag element
                        analytics?.let {
                            // The # is removed only for the analytics name, and the unchanged
                            // Hashtag object is passed on. When analytics is null, tracking is
                            // skipped but navigation still happens.
                            it.tryTrack(hashtagInteraction(hashtag.name.replace("#", "")))
                        }
                        showFeaturedSongsForHashtag(hashtag)
                    }
                }
            }
        })

        sink?.cellLoadIndication = StateCellInjector(
            indicators = listOf(
                LoadingCellIndicator(),
                EmptyCellIndicator(sink)
            )
        )

        loadStream()
    }

    // zero width lets the list span its constraints, height wraps the content
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<RecyclerView>(R.id.streamRecyclerView_streamContainer).layoutParams = ConstraintLayout.LayoutParams(0, ConstraintLayout.LayoutParams.WRAP_CONTENT)
    }

    override fun getDefaultAnalyticsComponentName() = "HashTagList"

    /**
     * Every index maps to the hashtag cell type, so the list has one row kind.
     */
    private class HashtagListPreparation : ElementCellPreparation {
        override fun cellPositionAt(index: Int): Int {
            return RecyclerViewCellType.HASHTAG_CELL.getViewType()
        }
    }
}
