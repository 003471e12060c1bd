/*
 * Concrete song stream where every row is a song cell and a tap on media opens details through the
 * sink's current subscription.
 */
package net.welvedor.loudly.ui.components.song

import com.dravalor.android.js.mucoarena.entity.Song

import net.welvedor.loudly.ui.components.RecyclerViewCellType
import net.welvedor.loudly.ui.components.stream.ElementCellPreparation
import net.welvedor.loudly.ui.components.stream.LoadRequestReceiver
import net.welvedor.loudly.ui.navigation.showMediaDetails

class SongStreamFragment : SongPresentingStreamFragment<Song>() {
    private class SongListPreparation() : ElementCellPreparation {
        /**
         * Every index maps to the song cell view type, so this list has no header row.
         */
        override fun cellPositionAt(index: Int) = RecyclerViewCellType.SONG_CELL.getViewType()
    }

    companion object {
        /**
         * Lets callers write SongStreamFragment { ViewModel(...) }, setting the factory before the
         * view model is read.
         */
        operator fun invoke(init: () -> ViewModel) = SongStreamFragment().also { it.viewModelFactory.makeViewModel = init }
    }
    override val cellPreparation: ElementCellPreparation
        get() = SongListPreparation()

    override fun showMediaDetails(position: Int) {
        val subscription = sink?.subscription
        // Without a sink or subscription, a tap on media does nothing.
        if (subscription != null) {
            this.showMediaDetails(subscription, sink as LoadRequestReceiver, position)
        }
    }
}
