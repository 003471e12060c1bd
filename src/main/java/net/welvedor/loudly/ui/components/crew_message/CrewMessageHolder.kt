package net.welvedor.loudly.ui.components.crew_message

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.dravalor.android.js.mucoarena.entity.Comment
import com.dravalor.android.js.stream.base.StreamState

import net.welvedor.loudly.R
import net.welvedor.loudly.ui.components.stream.EmptyCellIndicator
import net.welvedor.loudly.ui.components.stream.LoadingCellIndicator
import net.welvedor.loudly.ui.components.stream.Orientation
import net.welvedor.loudly.ui.components.stream.StateCellInjector
import net.welvedor.loudly.ui.components.stream.injectCells
import net.welvedor.loudly.ui.helpers.BaseStreamViewHolder

/**
 * A single list row that hosts a vertical stream of comments. setupStream installs the cell
 * injectors and then subscribes to the sink's state. When the stream completes, it reports the
 * item count to the delegate and asks the inner list to lay out again. Clicking any message cell
 * is forwarded to the delegate, and the delegate also gets the count as soon as it is assigned.
 */
public class CrewMessageHolder(view: View) : BaseStreamViewHolder<Comment>(view, Orientation.Vertical) {

    public interface Delegate {
        fun notifyCrewMessagesCount(count: Int)
        fun notifyCrewMessageClicked()
    }

    var delegate: Delegate? = null
        set(value) {
            field = value
            field?.notifyCrewMessagesCount(count)
        }

    init {
        // Clears the inner list's padding and hides the bottom divider. INVISIBLE keeps the
        // divider's space in the layout.
        view.findViewById<RecyclerView>(R.id.baseStreamViewHolder_container).setPadding(0, 0, 0, 0)
        view.findViewById<View>(R.id.baseStreamViewHolder_bottomDivider).visibility = View.INVISIBLE
    }

    override fun setupStream() {
        addInjectors()
        addStreamStateSubscription()
    }

    private fun addStreamStateSubscription() {
        // If sink is null, nothing subscribes. Only the Completed state is acted on, and every
        // other state is ignored.
        sink?.onState?.subscribe { state ->
            when (state) {
                is StreamState.Completed -> {
                    delegate?.notifyCrewMessagesCount(count)
                    // Relayout lets the container resize to the items that have just arrived.
                    view.findViewById<RecyclerView>(R.id.baseStreamViewHolder_container).requestLayout()
                }
                else -> {}
            }
        }?.disposeOnRecycle()
    }

    private fun addInjectors() {
        // Each element is prepared as a crew message cell. Update binds the comment only when the
        // cell really is a CrewMessageCell.
        sink?.cellElementAppending = injectCells(
                CrewMessageCellPreparation(),
                update = { comment, _, cell ->
                    if (cell is CrewMessageCell) {
                        if (comment != null) {
                            cell.model = CrewMessageCell.Model(comment)
                            // The listener reads delegate at click time, so a delegate assigned
                            // later is still reached.
                            cell.view.setOnClickListener { delegate?.notifyCrewMessageClicked() }
                        } else {
                            // A null comment for a message cell fails binding with an exception.
                            throw RuntimeException("No valid comment provided.")
                        }
                    }
                })

        // Adds a vertical loading indicator and the crew message board empty layout as the
        // load-state cells.
        sink?.cellLoadIndication = StateCellInjector(
                indicators = listOf(
                        LoadingCellIndicator(Orientation.Vertical),
                        EmptyCellIndicator(layoutResource = R.layout.crew_message_board_empty)))
    }
}
