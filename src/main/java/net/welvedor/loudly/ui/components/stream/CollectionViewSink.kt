/*
 * Connects a collecting stream subscription to a RecyclerView through StreamCollectionAdapter.
 * When the subscription arrives, the element injector gets it as its collection, the adapter gets
 * the non-null injectors, and the first load is allowed. Each later stream state goes to the
 * adapter with two callbacks: one allows the next load, the other advances the subscription and
 * publishes the state through onState. Binding an element cell near the end of the data unlocks
 * the throttle so the next chunk can load. Reload requests, from callers or the empty-state cell,
 * go to the stream reload and then the listener.
 */
package net.welvedor.loudly.ui.components.stream

import com.dravalor.android.js.stream.base.BaseSubscriber
import com.dravalor.android.js.stream.base.BaseSubscription
import com.dravalor.android.js.stream.base.SingleEvent
import com.dravalor.android.js.stream.base.StreamState
import com.dravalor.android.js.stream.collectingstream.CollectingSubscription
import com.dravalor.android.js.stream.collectingstream.SimpleList
import com.dravalor.android.js.stream.collectingstream.operators.StreamThrottle
import com.dravalor.android.js.stream.collectingstream.operators.StreamThrottleReceiver

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

import net.welvedor.loudly.ui.adapters.StreamCollectionAdapter

/**
 * Adapter between a collecting subscription and a RecyclerView.
 */
class CollectionViewSink<E> : BaseSubscriber<E, CollectingSubscription<out E>>,
    StreamThrottleReceiver,
    StreamReloadReceiver,
    ElementCellInjectorDelegate,
    StreamCollectionAdapter.Delegate,
    EmptyStateCell.Delegate,
    LoadRequestReceiver {
    /**
     * Assigning null is ignored, so a subscription once set stays. The element injector gets the
     * collection before the adapter gets the injectors, since ElementInjector.bind throws when it
     * has no collection.
     */
    var subscription: CollectingSubscription<out E>? = null
        set(value) {
            if (value == null) return

            field = value

            // Give collection to injectors
            cellElementAppending?.updateData(value as SimpleList<E?>)

            // Hand the available (non-null) injectors to the adapter
            val injectors = listOfNotNull(
                fixedElementsAppending,
                cellElementAppending,
                cellLoadIndication
            )
            // Order is fixed cells, then element cells, then the load indication cell, with unset
            // ones dropped; with only cellElementAppending set the list has one entry.
            adapter.injectors = injectors

            // Start loading the initial events
            subscription?.setCanLoadNext()
        }

    /**
     * Null is ignored; a new injector gets this sink as delegate, so binding its cells reaches
     * elementCellInjector and loadNextChunk.
     */
    var cellElementAppending: ElementInjector<E>? = null
        set(value) {
            if (value == null) return

            field = value
            field?.delegate = this
        }

    var cellLoadIndication: StateCellInjector? = null

    var fixedElementsAppending: FixedCellInjector? = null
        set(value) {
            if (value == null) return

            field = value
        }

    private var streamReload: StreamReload? = null

    var reloadListener: ReloadListener? = null

    private var throttle: StreamThrottle? = null

    /**
     * Holds the latest state passed through tryCanTransition; BehaviorSubject replays it to each
     * new observer, starting from Idle.
     */
    private val _state: BehaviorSubject<StreamState<E>> =
        BehaviorSubject.createDefault(StreamState.Idle())

    val onState: Observable<StreamState<E>>
        get() = _state

    override fun onSubscribe(subscription: CollectingSubscription<out E>) {
        this.subscription = subscription
    }

    /**
     * Throws if onSubscribe has not run yet. The second callback runs tryCanTransition for this
     * same state.
     */
    override fun onState(state: StreamState<out E>) {
        val subscription = subscription
            ?: throw RuntimeException("No subscription. A subscription is needed to communicate with the list")

        adapter.updates(
            state,
            { subscription.setCanLoadNext() },
            { this.tryCanTransition(state) })
    }

    /**
     * With no subscription this does nothing, so the subscription is not advanced and onState
     * emits nothing.
     */
    private fun tryCanTransition(state: StreamState<out E>) {
        subscription?.let {
            canTransition(it, state)
            _state.onNext(state)
        }
    }

    /**
     * Drives the state machine of the subscription.
     */
    private fun canTransition(subscription: BaseSubscription, state: StreamState<out E>) {
        // Loading allows the loaded result to be delivered, a Next holding a Success event allows
        // the following load, and a Next holding any other event, Idle or Completed grant nothing.
        if (state is StreamState.Loading)
            subscription.setCanDeliverNext()
        else if (state is StreamState.Next) {
            if (state.event is SingleEvent.Success)
                subscription.setCanLoadNext()
        } else if (state is StreamState.Idle || state is StreamState.Completed) {
            // Nothing to do for these states
        }
    }

    val adapter: StreamCollectionAdapter<E> = StreamCollectionAdapter<E>().apply {
        delegate = this@CollectionViewSink
    }

    //<editor-fold desc="StreamThrottle">
    override fun set(streamThrottle: StreamThrottle) {
        // Until a throttle is set, loadNextChunk has nothing to unlock.
        throttle = streamThrottle
    }
    //</editor-fold>

    //<editor-fold desc="StreamReload">
    override fun set(streamReload: StreamReload) {
        this.streamReload = streamReload
    }

    /**
     * A tap on the empty-state cell takes the same path as a direct reload request.
     */
    override fun requestReload(source: EmptyStateCell) {
        this.requestReload()
    }

    fun requestReload() {
        // Each call is skipped when its target is unset; the listener is told even without a
        // StreamReload.
        streamReload?.reload()
        reloadListener?.onReloadStream()
    }
    //</editor-fold>

    override fun dataSetCount(): Int {
        // Zero until a subscription is set.
        return subscription?.count ?: 0
    }

    /**
     * Reached from ElementInjector.bind for each bound element position, so scrolling drives chunk
     * loading.
     */
    override fun <E> elementCellInjector(injector: ElementInjector<E>, position: Int) {
        loadNextChunk(position)
    }

    override fun loadNextChunk(position: Int) {
        // If count - position is below the watermark we are getting closer to the end, unlock the loading of new chunks
        val pos = (subscription?.count ?: 0) - position

        if (pos < loadNextWatermark) {
            throttle?.unlockLoadUntilNext()
        }
    }

    /**
     * Distance from the end, in elements, below which the next chunk is unlocked.
     */
    private val loadNextWatermark = 10

    interface ReloadListener {
        fun onReloadStream()
    }
}
