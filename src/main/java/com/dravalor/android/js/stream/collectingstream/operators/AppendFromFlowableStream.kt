/*
 * Builds one AppendFromFlowableBridge for each downstream subscriber and subscribes it to the
 * source stream. startElements is copied with toMutableList, so each subscription appends to its
 * own list and the caller's list is left unchanged. It returns the bridge paired with the
 * disposable from the source subscription, and the waterMark stays at its default of 10.
 */
package com.dravalor.android.js.stream.collectingstream.operators

import com.dravalor.android.js.stream.base.BaseStream
import com.dravalor.android.js.stream.base.BaseStreamBridge
import com.dravalor.android.js.stream.base.BaseSubscriber
import com.dravalor.android.js.stream.base.BaseSubscription
import com.dravalor.android.js.stream.collectingstream.CollectingSubscription

import io.reactivex.disposables.Disposable

class AppendFromFlowableStream<E>(
		source: BaseStream<out E, out BaseSubscription>,
		private val appendWhen: AppendPolicy,
		private val startElements: List<E>) : BaseStreamBridge<E,
		BaseSubscription, E, CollectingSubscription<out E>>(source) {

	override fun bridge(subscriber: BaseSubscriber<in E, in CollectingSubscription<out E>>, combiner: Disposable):
			Pair<Disposable, Disposable> {
		val bridge = AppendFromFlowableBridge(subscriber, combiner, appendWhen, startElements.toMutableList())
		return Pair(bridge, sourceStream.subscribe(bridge))
	}

}
