/*
 * Joins a source stream to a downstream subscriber: it keeps the source subscription it receives
 * in onSubscribe and lets a subclass pass a sink subscription and sink states downstream. After
 * dispose, onSubscribe and both forward methods return without effect, and the combiner is
 * disposed at most once.
 */
package com.dravalor.android.js.stream.base

import io.reactivex.disposables.Disposable

abstract class BaseBridge<SourceElement, SourceSubscription : BaseSubscription, SinkElement, in SinkSubscription : BaseSubscription>() : BaseSubscriber<SourceElement, SourceSubscription>, Disposable {
    var disposed: Boolean = false
        private set
    private var combiner: Disposable? = null

    var sourceSubscription: SourceSubscription? = null
    private var sinkSubscriber: BaseSubscriber<SinkElement, SinkSubscription>? = null

    /**
     * The no-argument constructor leaves the subscriber and combiner null, so forwarding does
     * nothing and dispose only sets the flag.
     */
    constructor(sinkSubscriber: BaseSubscriber<SinkElement, SinkSubscription>, combiner: Disposable) : this() {
        this.sinkSubscriber = sinkSubscriber
        this.combiner = combiner
    }

    override fun dispose() {
        if (disposed) return
        disposed = true
        combiner?.dispose()
    }

    override fun onSubscribe(subscription: SourceSubscription) {
        if (disposed) return
        this.sourceSubscription = subscription
    }

    fun forwardSubscribe(subscription: SinkSubscription) {
        if (disposed) return
        sinkSubscriber?.onSubscribe(subscription)
    }

    fun forwardState(state: StreamState<SinkElement>) {
        if (disposed) return
        sinkSubscriber?.onState(state)
    }
}
