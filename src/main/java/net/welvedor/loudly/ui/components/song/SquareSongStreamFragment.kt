/*
 * Shows songs as square cells in a horizontally scrolling stream, configured by a ViewModel built
 * from a lambda supplied at construction. The companion invoke stores that lambda in the factory
 * that the viewModel delegate draws on. onViewCreated adjusts the list's layout, and setupStream
 * wires cell binding and a loading indicator, then starts loading. A tap on a cell goes through
 * handleInteraction, which can be vetoed by the view model, notifies the optional listener, then
 * opens crew, media or user detail depending on where the tap landed.
 */
package net.welvedor.loudly.ui.components.song

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dravalor.android.js.mucoarena.entity.Song
import com.dravalor.android.js.mucoarena.entity.User
import net.welvedor.loudly.R
import net.welvedor.loudly.ui.components.RecyclerViewCellType
import net.welvedor.loudly.ui.components.crew.SquareSongCell
import net.welvedor.loudly.ui.components.login.sessionProvider
import net.welvedor.loudly.ui.components.stream.ElementCellPreparation
import net.welvedor.loudly.ui.components.stream.LoadRequestReceiver
import net.welvedor.loudly.ui.components.stream.LoadingCellIndicator
import net.welvedor.loudly.ui.components.stream.Orientation
import net.welvedor.loudly.ui.components.stream.StateCellInjector
import net.welvedor.loudly.ui.components.stream.StreamRecyclerViewFragment
import net.welvedor.loudly.ui.components.stream.injectCells
import net.welvedor.loudly.ui.components.user.showUserDetail
import net.welvedor.loudly.ui.extensions.LambdaFactory
import net.welvedor.loudly.ui.extensions.ViewModelPropertyDelegate
import net.welvedor.loudly.ui.helpers.LoudlyLinearLayout
import net.welvedor.loudly.ui.navigation.showMediaDetails

class SquareSongStreamFragment : StreamRecyclerViewFragment<Song>() {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<LoudlyLinearLayout>(R.id.streamRecyclerView_root).fitsSystemWindows = false
        // With clipping off, cells still draw inside the padding set below, so they scroll under
        // it instead of being cut at its edge.
        view.findViewById<RecyclerView>(R.id.streamRecyclerView_streamContainer).clipToPadding = false
        adjustPaddingIfNeeded(view)
    }

    private fun adjustPaddingIfNeeded(view: View) {
        if (!viewModel.adjustPadding) return
        val mediumPadding = resources.getDimensionPixelOffset(R.dimen.margin_padding_size_medium)
        val smallPadding = resources.getDimensionPixelOffset(R.dimen.margin_padding_size_small)

        // Only horizontal padding is applied: medium on the left, small on the right, zero top and
        // bottom.
        view.findViewById<RecyclerView>(R.id.streamRecyclerView_streamContainer).setPadding(mediumPadding, 0, smallPadding, 0)
    }

    override fun setupStream() {
        sink?.cellElementAppending = injectCells(SquareSongPreparation(), { song, index, holder ->
            if (holder is SquareSongCell) {
                holder.model = SquareSongCell.Model(song, sessionProvider?.session)
                // Indexes are zero-based, so the first cell (index 0) is labelled 1.
                if (viewModel.shouldShowCellIndexes) holder.index = index + 1
                // The bound index and artist are captured here, so a later tap reports the
                // position the cell had when it was bound.
                holder.handleInteraction = { location: SquareSongCell.InteractionLocation, crewId: String? ->
                    handleInteraction(location, crewId, index, song?.artist)
                }
            }
        })

        sink?.cellLoadIndication = StateCellInjector(indicators = listOf(LoadingCellIndicator()))

        loadStream()
    }

    private class SquareSongPreparation : ElementCellPreparation {
        /**
         * Every position maps to the same square song view type.
         */
        override fun cellPositionAt(index: Int) = RecyclerViewCellType.SONG_SQUARE_CELL.getViewType()
    }

    internal fun handleInteraction(location: SquareSongCell.InteractionLocation, crewId: String?, index: Int, artist: User?) {
        // A false result skips both the listener and any navigation.
        if (!viewModel.onClickShouldProceed()) return

        // A song with no artist reports an empty id.
        viewModel.onSongClickListener?.invoke(artist?.identifier ?: "")

        when (location) {
            // A null crew id opens nothing.
            SquareSongCell.InteractionLocation.LinkCrew -> crewId?.toInt()
                ?.let { showCrewDetail(it) }
            SquareSongCell.InteractionLocation.Root -> {
                // Without a subscription the tap is dropped.
                showMediaDetails(sink?.subscription ?: return, sink as LoadRequestReceiver, index)
            }
            SquareSongCell.InteractionLocation.ArtistName -> {
                showUserDetail(artist ?: return)
            }
        }
    }

    /**
     * Defaults: no index labels, padding adjusted, taps always proceed, no listener.
     */
    class ViewModel(val shouldShowCellIndexes: Boolean = false, val adjustPadding: Boolean = true, val onClickShouldProceed: () -> Boolean = { true }, val onSongClickListener: ((artistId: String) -> Unit)? = null) : androidx.lifecycle.ViewModel()

    private val viewModelFactory = LambdaFactory<ViewModel>()
    private val viewModel by ViewModelPropertyDelegate(viewModelFactory, ViewModel::class.java)

    init {
        // Set at construction so the stream is horizontal before any view setup runs.
        orientation = Orientation.Horizontal
    }

    companion object {
        operator fun invoke(init: () -> ViewModel): SquareSongStreamFragment {
            val fragment = SquareSongStreamFragment()
            fragment.viewModelFactory.makeViewModel = init
            return fragment
        }
    }
}
