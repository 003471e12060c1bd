/*
 * Fixed list exposed as a SimpleList. Its size subject starts at the list's size and never emits
 * again, since nothing here changes the list.
 */
package com.dravalor.android.js.stream.collectingstream

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

class StreamList<E>(val elements: List<E>) : SimpleList<E> {

	private val _datasetChanged: BehaviorSubject<Int> = BehaviorSubject.createDefault(elements.size)

	override val onDatasetSizeChanged: Observable<Int> get() = _datasetChanged

	override fun get(index: Int): E = elements[index]

	override val count: Int get() = elements.size


	companion object {
		fun <E> just(chunk: List<E>): StreamList<E> = StreamList(chunk)
	}
}
