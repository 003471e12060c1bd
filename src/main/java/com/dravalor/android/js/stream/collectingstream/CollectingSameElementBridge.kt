/*
 * Sits between an upstream collecting subscription and a downstream subscriber, forwarding each
 * state and disposing itself once shouldDispose accepts a state. On subscribe it hands itself
 * downstream, so list reads delegate to the source subscription and control calls reach the source
 * only while not disposed.
 */
package com.dravalor.android.js.stream.collectingstream

import com.dravalor.android.js.stream.base.BaseBridge
import com.dravalor.android.js.stream.base.BaseSubscriber
import com.dravalor.android.js.stream.base.StreamState

import io.reactivex.Observable
import io.reactivex.disposables.Disposable

open class CollectingSameElementBridge<E>(subscriber: BaseSubscriber<in E,
		in CollectingSubscription<out E>>, combiner: Disposable) : BaseBridge<E, CollectingSubscription<out E>, E,
		CollectingSubscription<out E>>(subscriber, combiner), CollectingSubscription<E> {

	override val onDatasetSizeChanged: Observable<Int>?
		get() = sourceSubscription?.onDatasetSizeChanged

	override operator fun get(index: Int): E {
		// With no source subscription there is nothing to index, so every index throws, in line
		// with count reporting 0.
		val source = sourceSubscription ?: throw RuntimeException("Array index out of range")
		return source[index]
	}

	override val count: Int get() = sourceSubscription?.count ?: 0

	override fun isDisposed(): Boolean {
		return disposed
	}

	/**
	 * Subclasses may override this to end on other states; by default only Completed disposes the
	 * bridge.
	 */
	open fun shouldDispose(state: StreamState<out E>): Boolean {
		return state is StreamState.Completed<*>
	}

	override fun onState(state: StreamState<out E>) {
		// The state is forwarded before the dispose check, so a Completed state reaches downstream
		// first.
		forwardState(state)

		if (shouldDispose(state)) {
			dispose()
		}
	}

	override fun onSubscribe(subscription: CollectingSubscription<out E>) {
		super.onSubscribe(subscription)
		// Downstream receives this bridge rather than the source subscription, so its calls pass
		// through the disposed checks below.
		forwardSubscribe(this)
	}

	override fun setCanLoadNext() {
		if (isDisposed()) return
		sourceSubscription?.setCanLoadNext()
	}


	override fun setCanDeliverNext() {
		if (isDisposed()) return
		sourceSubscription?.setCanDeliverNext()
	}

	override fun cancel() {
		if (isDisposed()) return
		sourceSubscription?.cancel()
	}

}
