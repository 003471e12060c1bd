/*
 * Horizontal stream of a user's videos shown as VideoCell items, reporting taps and an empty
 * result to a Delegate. setupStream sets the sink's cell binding and loading indicator before
 * starting the load. onViewCreated pads the list and watches stream state, so a completed stream
 * with no items asks the delegate to hide the section. Every delegate call is skipped while
 * delegate is null.
 */
package net.welvedor.loudly.ui.components.video

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dravalor.android.js.mucoarena.entity.Video
import com.dravalor.android.js.stream.base.StreamState
import net.welvedor.loudly.R
import net.welvedor.loudly.ui.components.RecyclerViewCellType
import net.welvedor.loudly.ui.components.stream.ElementCellPreparation
import net.welvedor.loudly.ui.components.stream.LoadingCellIndicator
import net.welvedor.loudly.ui.components.stream.Orientation
import net.welvedor.loudly.ui.components.stream.StateCellInjector
import net.welvedor.loudly.ui.components.stream.StreamRecyclerViewFragment
import net.welvedor.loudly.ui.components.stream.injectCells

class UserVideoFragment : StreamRecyclerViewFragment<Video>() {

    override var orientation: Orientation = Orientation.Horizontal
    var delegate: Delegate? = null

    override fun setupStream() {
        sink?.cellElementAppending =
            injectCells(UserVideoCellPreparation(), { video: Video?, index: Int, cell: RecyclerView.ViewHolder? ->
                with(cell as? VideoCell ?: return@injectCells) {
                    this.video = video
                    handleInteraction = { openVideo(index) }
                }
            })

        sink?.cellLoadIndication = StateCellInjector(indicators = listOf(LoadingCellIndicator()))
        loadStream()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val edgeGap = resources.getDimensionPixelOffset(R.dimen.margin_padding_size_medium)
        val interGap = resources.getDimensionPixelOffset(R.dimen.margin_padding_size_small)
        view.findViewById<RecyclerView>(R.id.streamRecyclerView_streamContainer).run {
            // With clipToPadding off, items scroll into the padding instead of being cut at its
            // edge. The left padding uses the medium gap and the right padding the small one.
            clipToPadding = false
            setPadding(edgeGap, 0, interGap, 0)
        }
        sink?.onState?.subscribe({
            if ((it is StreamState.Completed) and (sink?.dataSetCount() == 0)) {
                delegate?.hideVideoSection()
            }
        })?.disposeOnDestroyView()
    }

    fun openVideo(index: Int) {
        delegate?.openVideoAtIndex(index)
    }

    interface Delegate {
        fun hideVideoSection()
        fun openVideoAtIndex(index: Int)
    }

    private class UserVideoCellPreparation : ElementCellPreparation {
        override fun cellPositionAt(index: Int): Int = RecyclerViewCellType.VIDEO_CELL.getViewType()
    }
}
