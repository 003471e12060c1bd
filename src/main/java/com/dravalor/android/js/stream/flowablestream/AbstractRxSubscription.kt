package com.dravalor.android.js.stream.flowablestream

import com.dravalor.android.js.stream.base.BaseSubscriber
import com.dravalor.android.js.stream.base.BaseSubscription
import com.dravalor.android.js.stream.base.SingleEvent
import com.dravalor.android.js.stream.base.StreamState
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo

/** This class is halfway between an operator and a [FlowableStream].
 *
 * It is an operator in that it receives a subscriber that it can subscribe to calls on.
 *
 * It is a [FlowableStream] in that it provides the [BaseSubscription] implementation.
 * */
abstract class AbstractRxSubscription<E>: BaseSubscription, SaveCallDelegate, Disposable {

    var flowableSubscriber: BaseSubscriber<in E, in BaseSubscription>? = null

    var disposed: Boolean = false

    /// the optionally received subscriber
    private var subscriber: SaveCall<BaseSubscriber<in E, in BaseSubscription>>? = null

    /// The current state of the producer/
    var state: StreamState<out E> = StreamState.Idle()
        /**
         * The setter is private, so state changes only through dispose, cancel and
         * transitionIfPossible.
         */
        private set(value) {
            // Once disposed, every assignment is ignored and neither this class nor the subscriber
            // is notified.
            if (disposed) { return }
            field = value

            // This class's own hook runs first. The subscriber is then reached through SaveCall,
            // which marks this object as calling out while it runs.
            this.onState(value)
            subscriber?.call { it.onState(value) }

            // Requests the subscriber made during the callout were held back; this picks them up
            // once the call has returned.
            transitionIfPossible()
        }

    /// the result of loading an additional element if any
    private var loadingResult: LoadingResult<E>? = null
        set(value) {
            field = value
            // Only a non-null result triggers a transition, so clearing the result in the Loading
            // branch does not recurse.
            value?.also {
                transitionIfPossible()
            }
        }

    private var canDeliverNext = false
    private var canLoadNext = false

    /// Incremented on cancel so results of loads started earlier are ignored.
    private var loadGeneration = 0

    /// Indicates that the subscriber is currently inside of a (potentially nested) call
    /// to this subscriber.
    /// While it is in here the state must be protected from changes
    private var isCallingOut = false
        set(value) {
            // Only a real change re-runs the transition, so work deferred during a callout is
            // retried once on leaving it.
            if (value == field) { return }
            field = value
            transitionIfPossible()
        }

    /// called to get the callback that creates a future for the next element
    abstract fun nextLoader(): Single<List<E>>

    abstract fun loadingResult(event: SingleEvent<out E>): LoadingResult<E>

    /// called with the next state of the producer.
    /// You can use it to cleanup partial state of the previous event
    /// or use it to check for new events
    /// Note that the publisher/producer is in the middle of delivering a state
    /// and the value won't change until this state is done delivering
    open fun onState(state: StreamState<out E>) {

    }

    fun initialize(flowableSubscriber: BaseSubscriber<in E, in BaseSubscription>) {
        this.subscriber = SaveCall<BaseSubscriber<in E, in BaseSubscription>>(flowableSubscriber)

        // The delegate is set before the first call, so even the onSubscribe call is reported as a
        // callout.
        this.subscriber?.delegate = this

        // When this gets called it starts the underlying stream
        this.subscriber?.call {
            // The state is read before onSubscribe. Requests made inside onSubscribe are deferred
            // until the call returns.
            val state = this.state
            it.onSubscribe(this)
            it.onState(state)
        }
    }

    override fun dispose() {
        if (disposed) { return }
        disposed = true
        this.state = StreamState.Completed()

        this.canDeliverNext = false
        this.canLoadNext = false
    }

    /// MARK: - Subsription

    override fun setCanDeliverNext() {
        if (canDeliverNext and disposed) { return }

        this.canDeliverNext = true
        transitionIfPossible()
    }

    override fun setCanLoadNext() {
        if (canLoadNext and disposed) { return }

        this.canLoadNext = true
        this.transitionIfPossible()
    }

    /// MARK: - callingStackChanged

    override fun callingStackChanged(newCallingStack: Int) {
        // A count of 1 means inside a call. A count of 0 or below means outside.
        this.isCallingOut = newCallingStack > 0
    }

    override fun cancel() {
        // Both flags are cleared before going Idle, so the transition triggered by the new state
        // does not start another load.
        this.canDeliverNext = false
        this.canLoadNext = false
        this.loadGeneration += 1
        this.loadingResult = null

        this.state = StreamState.Idle()
    }


    /// MARK: - Transitioning state

    private fun transitionIfPossible() {
        // Nothing advances while the subscriber is being called or after disposal. The triggering
        // setter retries later.
        if (this.isCallingOut or disposed) { return }
        when (this.state) {
            is StreamState.Idle -> {
                if (this.canLoadNext.not()) { return }
                // The flag is consumed, so one setCanLoadNext starts at most one load.
                this.canLoadNext = false
                this.state = this.transition(this.nextLoader())
            }
            is StreamState.Loading ->  {
                // Delivery needs both an arrived result and a pending setCanDeliverNext. Whichever
                // comes last performs the transition.
                val loadingResult = this.loadingResult ?: return
                if(this.canDeliverNext.not()) { return }
                this.canDeliverNext = false
                
                // safe because of the !isCallingOut
                this.loadingResult = null
                this.state = loadingResult.toStreamState()
            }
            is StreamState.Next -> {
                // Next is transient. It falls back to Idle at once, and a new load starts only if
                // canLoadNext is set again.
                this.state = StreamState.Idle()
            }
            is StreamState.Completed -> {
                return
            }
        }
    }

    private fun transition(future: Single<List<E>>): StreamState<out E> {
        val compositeDisposable = CompositeDisposable()
        // Success and error both become a stored LoadingResult, and storing it drives the next
        // transition.
        val generation = this.loadGeneration
        future.subscribe({ if (generation == this.loadGeneration) { this.loadingResult = this.loadingResult(SingleEvent.Success(it)) } },
                { if (generation == this.loadGeneration) { this.loadingResult = this.loadingResult(SingleEvent.Error(it)) } }).addTo(compositeDisposable)
        // Loading keeps the disposable of the pending load.
        return StreamState.Loading(compositeDisposable)
    }
}
