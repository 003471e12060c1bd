/*
 * Adds insert to collecting streams, wrapping the receiver and the index-to-element map in an
 * InsertStream.
 */
package com.dravalor.android.js.stream.collectingstream.operators

import com.dravalor.android.js.stream.base.BaseStream
import com.dravalor.android.js.stream.collectingstream.CollectingSubscription

fun <E> BaseStream<out E, out CollectingSubscription<out E>>.insert(elements: Map<Int, E>):
		BaseStream<E,
		CollectingSubscription<E>> = InsertStream(this, elements)
