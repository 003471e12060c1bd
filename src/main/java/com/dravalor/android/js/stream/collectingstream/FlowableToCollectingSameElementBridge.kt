/*
 * Abstract base for bridges whose upstream offers only a plain BaseSubscription while downstream
 * expects a CollectingSubscription. It forwards every state unchanged and relays the three control
 * calls to the source subscription, leaving the list view to subclasses.
 */
package com.dravalor.android.js.stream.collectingstream

import com.dravalor.android.js.stream.base.BaseBridge
import com.dravalor.android.js.stream.base.BaseSubscriber
import com.dravalor.android.js.stream.base.BaseSubscription
import com.dravalor.android.js.stream.base.StreamState

import io.reactivex.disposables.Disposable

abstract class FlowableToCollectingSameElementBridge<E>(
		subscriber: BaseSubscriber<in E, in CollectingSubscription<out E>>,
		combiner: Disposable) : BaseBridge<E, BaseSubscription, E, CollectingSubscription<out E>>(subscriber,
		combiner) {

	override fun onState(state: StreamState<out E>) {
		forwardState(state)
	}

	/**
	 * These relays do not check for disposal, and they do nothing while there is no source
	 * subscription.
	 */
	fun setCanLoadNext() {
		sourceSubscription?.setCanLoadNext()
	}

	fun setCanDeliverNext() {
		sourceSubscription?.setCanDeliverNext()
	}

	fun cancel() {
		sourceSubscription?.cancel()
	}
}
