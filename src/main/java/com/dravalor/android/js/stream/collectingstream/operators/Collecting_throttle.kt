/*
 * Adds throttle to collecting streams, wrapping the receiver and the given StreamThrottleReceiver
 * in a ThrottleStream.
 */
package com.dravalor.android.js.stream.collectingstream.operators

import com.dravalor.android.js.stream.base.BaseStream
import com.dravalor.android.js.stream.collectingstream.CollectingSubscription

fun <E> BaseStream<out E, out CollectingSubscription<out E>>.throttle(throttleReceiver: StreamThrottleReceiver):
		BaseStream<E, CollectingSubscription<E>> =
		ThrottleStream(this, throttleReceiver)
