/*
 * Builds a stream whose subscribe wires a downstream subscriber to sourceStream through a bridge
 * supplied by a subclass, and returns a BridgeDisposer that tears both down. The disposer is
 * created first and passed into bridge as the combiner, so the chain can be disposed before set
 * runs.
 */
package com.dravalor.android.js.stream.base

import io.reactivex.disposables.Disposable

abstract class BaseStreamBridge<SourceElement, SourceSubscription : BaseSubscription, out SinkElement, out SinkSubscription : BaseSubscription>(
    sourceStream: BaseStream<SourceElement, SourceSubscription>
) : BaseStream<SinkElement, SinkSubscription> {
    val sourceStream: BaseStream<SourceElement, SourceSubscription> = sourceStream

    override fun subscribe(subscriber: BaseSubscriber<SinkElement, SinkSubscription>): Disposable {
        val disposer = BridgeDisposer()
        // The first value is the bridge's own Disposable and the second ends the subscription to
        // sourceStream.
        val (bridge, source) = bridge(subscriber, disposer)
        disposer.set(bridge, source)
        return disposer
    }

    abstract fun bridge(subscriber: BaseSubscriber<SinkElement, SinkSubscription>, combiner: Disposable): Pair<Disposable, Disposable>

    /**
     * Holds the bridge and source disposables; dispose runs only once and disposes the bridge
     * before the source.
     */
    class BridgeDisposer : Disposable {
        private var disposed: Boolean = false

        private var bridge: Disposable? = null
        private var sourceDisposer: Disposable? = null

        fun set(bridge: Disposable, sourceDisposer: Disposable) {
            // set must be called once; these checks only run when JVM assertions are enabled.
            assert(this.bridge == null) { "bridge can only be set once" }
            assert(this.sourceDisposer == null) { "base can only be set once" }
            // A disposal that arrived before set, for example from inside bridge, is applied here
            // at once to both parts.
            if (disposed) {
                bridge.dispose()
                sourceDisposer.dispose()
                return
            }
            this.bridge = bridge
            this.sourceDisposer = sourceDisposer
        }

        override fun isDisposed(): Boolean {
            return disposed
        }

        override fun dispose() {
            if (disposed) return
            disposed = true

            bridge?.dispose()
            bridge = null
            sourceDisposer?.dispose()
            sourceDisposer = null
        }
    }
}
