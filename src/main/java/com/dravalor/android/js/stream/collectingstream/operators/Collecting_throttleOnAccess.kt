/*
 * Adds throttleOnAccess to collecting streams, wrapping them in a ThrottleOnAccessStream with the
 * given watermark, which defaults to ten.
 */
package com.dravalor.android.js.stream.collectingstream.operators

import com.dravalor.android.js.stream.base.BaseStream
import com.dravalor.android.js.stream.collectingstream.CollectingSubscription

fun <E> BaseStream<out E, out CollectingSubscription<out E>>.throttleOnAccess(watermark: Int = 10):
		BaseStream<E, CollectingSubscription<E>> = ThrottleOnAccessStream(this, watermark)
