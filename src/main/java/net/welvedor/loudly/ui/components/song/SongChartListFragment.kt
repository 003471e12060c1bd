/*
 * Shows a list of songs in a stream recycler view, with an optional single header cell above it.
 * The companion builds the fragment with a ViewModel factory lambda, and the ViewModel holds the
 * toolbar title, an optional header title and whether positions show. setupStream installs, in
 * order, the header injector (only if a header title exists), an injector that binds each Song to
 * a SongChartItemCell, and the loading/empty indicators, then starts loading. Taps on a cell's
 * cover open media details at a position corrected for the header, and taps on the artist name
 * open that artist's user detail.
 */
package net.welvedor.loudly.ui.components.song

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.dravalor.android.js.mucoarena.entity.Song
import com.dravalor.android.js.navigation.StackNavigationItem
import com.dravalor.android.js.navigation.StackNavigationItemProvider
import com.dravalor.android.js.utility.asOptional

import kotlin.math.max

import net.welvedor.loudly.R
import net.welvedor.loudly.ui.components.RecyclerViewCellType
import net.welvedor.loudly.ui.components.stream.ElementCellPreparation
import net.welvedor.loudly.ui.components.stream.ElementInjector
import net.welvedor.loudly.ui.components.stream.EmptyCellIndicator
import net.welvedor.loudly.ui.components.stream.EmptyStateCell
import net.welvedor.loudly.ui.components.stream.FixedCellPreparation
import net.welvedor.loudly.ui.components.stream.LoadRequestReceiver
import net.welvedor.loudly.ui.components.stream.LoadingCellIndicator
import net.welvedor.loudly.ui.components.stream.StateCellInjector
import net.welvedor.loudly.ui.components.stream.StreamRecyclerViewFragment
import net.welvedor.loudly.ui.components.stream.injectCells
import net.welvedor.loudly.ui.components.user.showUserDetail
import net.welvedor.loudly.ui.extensions.LambdaFactory
import net.welvedor.loudly.ui.extensions.ViewModelPropertyDelegate
import net.welvedor.loudly.ui.helpers.LoudlyLinearLayout
import net.welvedor.loudly.ui.navigation.showMediaDetails

class SongChartListFragment: StreamRecyclerViewFragment<Song>(), StackNavigationItemProvider {


    companion object {

        /**
         * Only stores init in the factory; the ViewModel is built later, when viewModel is first
         * read through its delegate.
         */
        operator fun invoke(init: () -> ViewModel): SongChartListFragment {
            val fragment = SongChartListFragment()
            fragment.viewModelFactory.makeViewModel = init
            return fragment
        }

        /**
         * headerCellTitle is left at its null default, so fragments made here never show a header
         * cell.
         */
        fun create(toolbarTitle: String, shouldShowPosition: Boolean): SongChartListFragment {
            return SongChartListFragment.invoke { ViewModel(
                toolbarTitle = toolbarTitle,
                shouldShowPosition = shouldShowPosition
            )
            }
        }
    }


    class ViewModel(
        val toolbarTitle: String,
        val headerCellTitle: String? = null,
        val shouldShowPosition: Boolean = true
    ) : androidx.lifecycle.ViewModel()

    private val viewModelFactory = LambdaFactory<ViewModel>()
    /**
     * The delegate takes its instance from viewModelFactory, so the lambda set in invoke supplies
     * every value read below.
     */
    internal val viewModel: ViewModel by ViewModelPropertyDelegate(viewModelFactory, ViewModel::class.java)

    /**
     * Handed to the navigation stack by getStackNavigationItem; onViewCreated pushes toolbarTitle
     * into its title.
     */
    private val stackNavigationItem: StackNavigationItem = StackNavigationItem()


    override fun getStackNavigationItem() = stackNavigationItem

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val rootView = view.findViewById<LoudlyLinearLayout>(R.id.streamRecyclerView_root)
        rootView.setFitsSystemWindows(false)

        // update navigation item
        stackNavigationItem.title?.onNext(viewModel.toolbarTitle.asOptional())
    }

    override fun setupStream() {
        displayHeaderCellIfNeeded()
        // If sink is null these assignments are skipped, but loadStream below still runs.
        sink?.cellElementAppending = cellElementAppending()
        // The loading indicator comes before the empty one, and the empty one gets sink as its
        // delegate only when sink implements EmptyStateCell.Delegate, otherwise null.
        sink?.cellLoadIndication = StateCellInjector(
            indicators = listOf(
                LoadingCellIndicator(),
                EmptyCellIndicator(sink as? EmptyStateCell.Delegate)
            )
        )

        loadStream()
    }

    private fun displayHeaderCellIfNeeded() {
        // With a null headerCellTitle no fixed cell is injected, so adapter positions equal song
        // indices.
        viewModel.headerCellTitle?.let {
            // Requests 1 fixed element of the grey header type, bound with the given title.
            this.sink?.fixedElementsAppending =
                injectCells(SongChartHeaderPreparation(),
                    headerCellUpdate(it), 1
                )
        }
    }

    private fun headerCellUpdate(title: String): (Int, RecyclerView.ViewHolder) -> Unit {
        // Only GreyHeaderCell holders get the title; any other holder type is left untouched.
        return { _, item ->
            when (item) {
                is GreyHeaderCell -> item.cellTitle = title
            }
        }
    }

    private fun cellElementAppending(): ElementInjector<Song> {
        return injectCells(SongChartListPreparation(), { song, _, viewHolder ->
            when (viewHolder) {
                is SongChartItemCell -> {
                    viewHolder.model = SongChartItemCell.Model(
                        song,
                        viewModel.shouldShowPosition
                    )
                    // adapterPosition is read when the tap happens, not at bind time, so the
                    // position reflects the holder's current place in the list.
                    viewHolder.handleInteraction = { location, song ->
                        interactionInLocation(viewHolder.adapterPosition, location, song)
                    }
                }
            }
        })
    }

    internal fun interactionInLocation(adapterPosition: Int, location: SongChartItemCell.InteractionLocation, song: Song?) {
        when(location) {
            SongChartItemCell.InteractionLocation.SONG_COVER -> {
                // With no sink or no subscription a cover tap does nothing.
                sink?.subscription?.let {
                    // adjust position if header is used
                    val transitionPosition = max(adapterPosition + if (viewModel.headerCellTitle == null) 0 else -1, 0)
                    showMediaDetails(it, this.sink as? LoadRequestReceiver, transitionPosition)
                }
            }
            // A null song makes an artist-name tap do nothing.
            SongChartItemCell.InteractionLocation.ARTIST_NAME -> song?.let { showUserDetail(it.artist) }
        }
    }

    private class SongChartListPreparation: ElementCellPreparation {
        /**
         * index is ignored, so every song row gets the same small-song view type.
         */
        override fun cellPositionAt(index: Int): Int = RecyclerViewCellType.SONG_SMALL_CELL.getViewType()
    }
    private class SongChartHeaderPreparation: FixedCellPreparation {
        override fun cellPositionAt(index: Int): Int = RecyclerViewCellType.GREY_HEADER_CELL.getViewType()
    }
}
