/*
 * Adds preProcess to collecting streams, wrapping the receiver and the given PreProcessor in a
 * PreProcessStream.
 */
package com.dravalor.android.js.stream.collectingstream.operators

import com.dravalor.android.js.stream.base.BaseStream
import com.dravalor.android.js.stream.collectingstream.CollectingSubscription

fun <E> BaseStream<out E, out CollectingSubscription<out E>>.preProcess(preProcessor: PreProcessor<E>):
		BaseStream<E, CollectingSubscription<E>> = PreProcessStream(this, preProcessor)
