/*
 * Adapter with exactly one item, a CrewMessageHolder. On each bind it hands the holder its stream,
 * sink, setup flag and delegate.
 */
package net.welvedor.loudly.ui.components.crew_message

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.dravalor.android.js.mucoarena.entity.Comment
import com.dravalor.android.js.stream.base.BaseStream
import com.dravalor.android.js.stream.base.BaseSubscription

import net.welvedor.loudly.ui.components.RecyclerViewCellType
import net.welvedor.loudly.ui.components.stream.CollectionViewSink

class CrewMessageHolderAdapter(stream: BaseStream<Comment, out BaseSubscription>?,
                               val sink: CollectionViewSink<Comment>,
                               val didSetupStreamOnce: Boolean,
                               val delegate: CrewMessageHolder.Delegate? = null): RecyclerView.Adapter<CrewMessageHolder>() {
    @Suppress("UNCHECKED_CAST")
    val stream = stream as BaseStream<Comment, BaseSubscription>?

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CrewMessageHolder {
        // viewType is ignored. The factory result is cast and would throw if it were not a
        // CrewMessageHolder.
        return RecyclerViewCellType.CREW_MESSAGE_HOLDER.makeViewHolder(parent) as CrewMessageHolder
    }

    override fun onBindViewHolder(holder: CrewMessageHolder, position: Int) {
        holder.didSetupStreamOnce = didSetupStreamOnce
        holder.stream = this@CrewMessageHolderAdapter.stream
        holder.sink = sink
        // Delegate is assigned last, and its setter reports the holder's count at that moment.
        holder.delegate =  delegate
    }

    override fun getItemCount(): Int {
        return 1
    }
}
