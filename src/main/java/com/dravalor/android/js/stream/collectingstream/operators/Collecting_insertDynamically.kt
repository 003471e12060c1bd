/*
 * Adds insertDynamically to collecting streams, wrapping the receiver and the range-based
 * insertion function in a DynamicInsertedStream.
 */
package com.dravalor.android.js.stream.collectingstream.operators

import com.dravalor.android.js.stream.base.BaseStream
import com.dravalor.android.js.stream.collectingstream.CollectingSubscription

fun <E> BaseStream<out E, out CollectingSubscription<out E>>.insertDynamically(insertions: (Int, Int) -> Map<Int,
		E>): BaseStream<E,
		CollectingSubscription<E>> = DynamicInsertedStream(this, insertions)
