/*
 * Read-only indexed view whose size changes can be observed.
 */
package com.dravalor.android.js.stream.collectingstream

import io.reactivex.Observable

interface SimpleList<out E> {

	val onDatasetSizeChanged: Observable<Int>?

	operator fun get(index: Int): E

	val count: Int
}
