/*
 * Turns a stream of Success chunks into a growing list that downstream reads through this bridge.
 * Each chunk is appended to elements, the new size is pushed through a BehaviorSubject, and the
 * chunk's Next state is forwarded in the order appendWhen sets. A chunk shorter than waterMark is
 * taken as the last one and is followed by a Completed state.
 */
package com.dravalor.android.js.stream.collectingstream.operators

import com.dravalor.android.js.stream.base.BaseSubscriber
import com.dravalor.android.js.stream.base.BaseSubscription
import com.dravalor.android.js.stream.base.SingleEvent
import com.dravalor.android.js.stream.base.StreamState
import com.dravalor.android.js.stream.collectingstream.CollectingSubscription
import com.dravalor.android.js.stream.collectingstream.FlowableToCollectingSameElementBridge

import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject

internal class AppendFromFlowableBridge<E>(
		sinkSubscriber: BaseSubscriber<in E, in CollectingSubscription<out E>>,
		combiner: Disposable,
		val appendWhen: AppendPolicy,
		var elements: MutableList<E>,
		val waterMark: Int = 10) :
		FlowableToCollectingSameElementBridge<E>(sinkSubscriber, combiner), CollectingSubscription<E> {

	/**
	 * Starts at 0 even if elements already holds start elements, and changes only when a chunk is
	 * appended.
	 */
	private val _datasetSizeChanged: BehaviorSubject<Int> = BehaviorSubject.createDefault(0)

	override val onDatasetSizeChanged: Observable<Int> get() = _datasetSizeChanged

	override fun get(index: Int): E = elements[index]

	override val count: Int get() = elements.size

	override fun isDisposed(): Boolean {
		return disposed
	}

	override fun onSubscribe(subscription: BaseSubscription) {
		super.onSubscribe(subscription)
		forwardSubscribe(this)
	}


	override fun onState(state: StreamState<out E>) {
		when {
			// With waterMark 10, a chunk of 4 is appended and forwarded, then Completed follows. A
			// chunk of exactly 10 keeps the stream open, and an empty chunk completes it.
			state is StreamState.Next && state.event is SingleEvent.Success -> {
				val chunk = state.event.result

				append(chunk, state)

				// a chunk smaller than the watermark completes the stream
				if (chunk.size < waterMark) forwardState(StreamState.Completed())
			}
			else -> forwardState(state)
		}
	}


	private fun append(chunk: List<E>, state: StreamState<out E>) {
		// With BeforeRetrieve, count already includes the chunk when downstream handles the Next.
		// With AfterRetrieve, it still shows the old size at that point.
		when (appendWhen) {
			AppendPolicy.BeforeRetrieve -> {
				addElements(chunk)
				forwardState(state)
			}
			AppendPolicy.AfterRetrieve -> {
				forwardState(state)
				addElements(chunk)
			}
		}
	}


	private fun addElements(chunk: List<E>) {
		elements.addAll(chunk)
		_datasetSizeChanged.onNext(elements.size)
	}
}
