/*
 * Exposes a BaseStream as an RxJava Observable of element chunks. For each observer it creates a
 * BridgeDisposer, hands it over through onSubscribe, subscribes an AutoContinueSubscriber to the
 * source, and then gives both disposables to the disposer.
 */
package com.dravalor.android.js.stream.base.operators

import com.dravalor.android.js.stream.base.BaseStream
import com.dravalor.android.js.stream.base.BaseStreamBridge
import com.dravalor.android.js.stream.base.BaseSubscription

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

@Suppress("FunctionName")
internal class ObservableStream<Type, Subscription : BaseSubscription>(sourceStream: BaseStream<Type, Subscription>) : Observable<List<Type>>() {
    private val sourceStream: BaseStream<Type, Subscription> = sourceStream

    /**
     * The disposer is handed to the observer, so the observer can cancel early; otherwise the chain
     * ends on error or completion.
     */
    override fun subscribeActual(observer: Observer<in List<Type>>) {
        val disposer = BaseStreamBridge.BridgeDisposer()
        // onSubscribe runs before the source is subscribed, so the observer holds its disposer
        // before any item arrives; if it disposes right away, set disposes both parts.
        observer.onSubscribe(disposer)
        val (bridge, source) = bridge(observer, disposer)
        disposer.set(bridge, source)
    }

    /**
     * The subscriber gets the disposer as its combiner, so a terminal event disposes the
     * subscriber and the source subscription together.
     */
    fun bridge(sink: Observer<in List<Type>>, combiner: Disposable): Pair<AutoContinueSubscriber<Type, Subscription>, Disposable> {
        val subscriber = AutoContinueSubscriber<Type, Subscription>(sink, combiner)
        val disposable = sourceStream.subscribe(subscriber)
        return Pair(subscriber, disposable)
    }
}
