/*
 * Shows a paged list of songs as chart-style cells under a navigation title. A tap on a cover
 * opens media details, and a tap on an artist name opens that artist's profile. Instances are
 * built through the companion invoke, which stores a ViewModel factory; the ViewModel carries an
 * optional lifecycle callback that is notified once the view exists. setupStream installs a cell
 * binder and a loading indicator on the stream sink and then starts loading, and the binder wires
 * each cell's taps back to interactionInLocation.
 */
package net.welvedor.loudly.ui.components.discover

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.dravalor.android.js.mucoarena.entity.Song
import com.dravalor.android.js.navigation.StackNavigationItem
import com.dravalor.android.js.navigation.StackNavigationItemProvider
import com.dravalor.android.js.stream.collectingstream.SimpleList
import com.dravalor.android.js.utility.asOptional

import net.welvedor.loudly.R
import net.welvedor.loudly.ui.components.song.SongChartItemCell
import net.welvedor.loudly.ui.components.stream.ElementInjector
import net.welvedor.loudly.ui.components.stream.LoadRequestReceiver
import net.welvedor.loudly.ui.components.stream.LoadingCellIndicator
import net.welvedor.loudly.ui.components.stream.StateCellInjector
import net.welvedor.loudly.ui.components.stream.StreamRecyclerViewFragment
import net.welvedor.loudly.ui.components.stream.injectCells
import net.welvedor.loudly.ui.components.user.showUserDetail
import net.welvedor.loudly.ui.extensions.LambdaFactory
import net.welvedor.loudly.ui.extensions.ViewModelPropertyDelegate
import net.welvedor.loudly.ui.helpers.LifecycleCallback
import net.welvedor.loudly.ui.helpers.LoudlyLinearLayout
import net.welvedor.loudly.ui.navigation.showMediaDetails

class SongPlayCountListFragment: StreamRecyclerViewFragment<Song>(), StackNavigationItemProvider {

    /**
     * The companion invoke fills this factory's makeViewModel, and viewModel is built from it
     * through ViewModelPropertyDelegate.
     */
    private val viewModelFactory = LambdaFactory<ViewModel>()
    private val viewModel by ViewModelPropertyDelegate(viewModelFactory, ViewModel::class.java)

    private val stackNavigationItem = StackNavigationItem()


    override fun getStackNavigationItem() = stackNavigationItem

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The title is pushed as an Optional onto the navigation item's title stream each time the
        // view is created.
        stackNavigationItem.title.onNext(getString(R.string.discoverSearch_songsSection).asOptional())
        val root = view.findViewById<LoudlyLinearLayout>(R.id.streamRecyclerView_root)
        // Turned off so the list root does not pad itself for the system bars.
        root.fitsSystemWindows = false
        // Called after super.onViewCreated; a null callback is skipped.
        viewModel.lifecycleCallback?.onViewCreated(view, this)
    }

    /**
     * Both sink settings are skipped when sink is null, but loadStream still runs. The injectors
     * are set before loading so that the first elements are bound through them.
     */
    override fun setupStream() {
        sink?.cellElementAppending = cellElementAppending()
        sink?.cellLoadIndication = StateCellInjector(indicators = listOf(LoadingCellIndicator()))
        loadStream()
    }

    /**
     * The binder skips any holder that is not a SongChartItemCell. For the rest it builds a Model
     * with the second flag false.
     */
    private fun cellElementAppending(): ElementInjector<Song> {
        val preparation = SongPlayCountListPreparation()
        return injectCells(preparation, { item: Song?, _: Int, cell: RecyclerView.ViewHolder? ->
            if (cell !is SongChartItemCell) return@injectCells
            val model = SongChartItemCell.Model(item, false)
            cell.model = model
            // adapterPosition is read when the tap happens rather than at bind time, so the index
            // matches the item's current place in the list.
            cell.handleInteraction = { location, song ->
                interactionInLocation(cell.adapterPosition, location, song)
            }
        })
    }

    /**
     * A cover tap opens media details for the whole loaded list at position, with the sink as the
     * receiver for load requests, and does nothing without a subscription. An artist tap needs a
     * non-null song.
     */
    internal fun interactionInLocation(position: Int, location: SongChartItemCell.InteractionLocation, song: Song?) {
        when (location) {
            SongChartItemCell.InteractionLocation.SONG_COVER -> {
                sink?.subscription?.also {
                    // If the subscription is not a SimpleList or the sink is not a
                    // LoadRequestReceiver, these casts throw ClassCastException.
                    showMediaDetails(it as SimpleList<Song>, sink as LoadRequestReceiver, position)
                }
            }
            SongChartItemCell.InteractionLocation.ARTIST_NAME -> {
                song?.also {
                    showUserDetail(it.artist)
                }
            }
        }
    }

    /**
     * Holds only the optional lifecycle callback passed in by the factory lambda.
     */
    class ViewModel(val lifecycleCallback: LifecycleCallback?) : androidx.lifecycle.ViewModel()

    companion object {
        /**
         * Lets callers write SongPlayCountListFragment { ViewModel(callback) }. The lambda is
         * stored here, not run.
         */
        operator fun invoke(init: () -> ViewModel): SongPlayCountListFragment {
            return SongPlayCountListFragment().apply {
                viewModelFactory.makeViewModel = init
            }
        }
    }
}
