/*
 * A RecyclerView view holder that hosts a nested list. It wires a RecyclerView found in its view
 * to the sink's adapter, using a horizontal or vertical linear layout, and feeds that sink from an
 * optional stream. Assigning sink re-adjusts the container, calls the overridable setupStream
 * hook, then calls loadStream. loadStream collects the stream and throttles it into the sink
 * before subscribing. Because setupStream runs before loadStream, a stream assigned in setupStream
 * is picked up by the same assignment.
 */
package net.welvedor.loudly.ui.helpers

import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dravalor.android.js.stream.base.BaseStream
import com.dravalor.android.js.stream.base.BaseSubscription
import com.dravalor.android.js.stream.collectingstream.CollectingSubscription
import com.dravalor.android.js.stream.collectingstream.operators.collecting
import com.dravalor.android.js.stream.collectingstream.operators.throttle
import com.dravalor.android.js.stream.collectingstream.operators.StreamThrottleReceiver

import net.welvedor.loudly.R
import net.welvedor.loudly.ui.components.stream.CollectionViewSink
import net.welvedor.loudly.ui.components.stream.Orientation

open class BaseStreamViewHolder<T>(override val view: View,
                                   val orientation: Orientation = Orientation.Horizontal) : BaseViewHolder(view) {

    /**
     * When true, loadStream does nothing; this class only reads the flag, so whoever sets it
     * controls whether later sink assignments subscribe again.
     */
    var didSetupStreamOnce = false
    var stream: BaseStream<out T, out BaseSubscription>? = null

    open fun setupStream() {

    }

    /**
     * The initial value does not go through the setter, so at construction only init's
     * adjustContainer runs and no stream is loaded.
     */
    var sink: CollectionViewSink<T>? = CollectionViewSink<T>()
        set(value) {
            field = value

            // Sets up container of the item on each update.
            adjustContainer()
            setupStream()
            loadStream()
        }

    init {
        adjustContainer()
    }

    /**
     * Zero when there is no sink or the sink has no subscription yet.
     */
    val count: Int
        get() {
            return this.sink?.subscription?.count ?: 0
        }

    private fun adjustContainer() {
        // If the layout has no view with this id, the safe call skips the whole setup.
        val container = view.findViewById<RecyclerView>(R.id.baseStreamViewHolder_container)
        container?.apply {
            setHasFixedSize(true)
            layoutManager = layoutManager()
            adapter = sink?.adapter
        }
    }

    /**
     * Each call builds a new manager, so every sink assignment replaces the container's layout
     * manager.
     */
    private fun layoutManager(): LinearLayoutManager = when (orientation) {
        Orientation.Horizontal -> {
            HorizontallyScrollableLayoutManager(view.context, RecyclerView.HORIZONTAL, false)
        }
        Orientation.Vertical -> LinearLayoutManager(view.context)
    }

    fun loadStream() {
        if (didSetupStreamOnce) return

        stream?.also { stream ->
            sink?.also { sink ->
                stream.adjust(sink)
                .subscribe(sink)
            }
        }
    }

    /**
     * The sink is passed in as the throttle receiver and is also the subscriber in loadStream.
     */
    private fun BaseStream<out T, out BaseSubscription>.adjust(
        streamThrottleReceiver: StreamThrottleReceiver)
    : BaseStream<T, CollectingSubscription<T>> {
        return collecting()
        .throttle(streamThrottleReceiver)
    }
}
